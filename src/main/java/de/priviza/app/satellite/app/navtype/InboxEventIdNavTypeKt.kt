/*
 * Provides the InboxEventIdNavType instance, built from InboxEventId's generated
 * kotlinx.serialization serializer.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

val inboxEventIdNavType = InboxEventIdNavType(DefaultKtxSerializableNavTypeSerializer(InboxEventId.serializer()))
