/*
 * Describes one organisation membership and derives AI-call access from its permission map.
 */
package de.priviza.app.satellite.core.domain.organisation.model

interface OrganisationMembershipData {
    val organisationId: OrganisationId
    val permissions: Map<PermissionName, PermissionProperties>
    val isAdmin: Boolean
}

private val CALL_AI_PERMISSION = PermissionName("CALL_AI")

/**
 * This is false when the CALL_AI entry is missing; otherwise that entry's allow flag decides.
 */
val OrganisationMembershipData.hasAIPermission: Boolean
    get() = permissions[CALL_AI_PERMISSION]?.allow ?: false
