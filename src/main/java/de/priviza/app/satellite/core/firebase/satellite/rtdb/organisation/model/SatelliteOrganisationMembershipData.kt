/*
 * Holds one organisation membership in a form kotlinx.serialization can encode and decode,
 * fulfilling the domain OrganisationMembershipData contract and adding the organisation's path
 * beyond it.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationMembershipData
import de.priviza.app.satellite.core.domain.organisation.model.PermissionName
import de.priviza.app.satellite.core.domain.organisation.model.PermissionProperties
import kotlinx.serialization.Serializable

/**
 * Decoding fails when organisationId or organisationPath is absent, while a missing isAdmin
 * becomes false and missing permissions become an empty map.
 */
@Serializable
public data class SatelliteOrganisationMembershipData(
    override val isAdmin: Boolean = false,
    override val organisationId: OrganisationId,
    public val organisationPath: String,
    override val permissions: Map<PermissionName, PermissionProperties> = mapOf()
) : OrganisationMembershipData
