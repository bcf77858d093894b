/*
 * Creates the PhoneNumberNavType instance, using the serializer generated for
 * CallerId.PhoneNumber.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.call.model.number.CallerId

val phoneNumberNavType = PhoneNumberNavType(DefaultKtxSerializableNavTypeSerializer(CallerId.PhoneNumber.serializer()))
