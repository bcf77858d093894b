/*
 * Defines the OrganisationIdNavType instance used by destinations, wired to OrganisationId's
 * generated kotlinx.serialization serializer.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

val organisationIdNavType = OrganisationIdNavType(DefaultKtxSerializableNavTypeSerializer(OrganisationId.serializer()))
