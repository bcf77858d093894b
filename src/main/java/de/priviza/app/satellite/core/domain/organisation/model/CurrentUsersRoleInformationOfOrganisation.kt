/*
 * Serializable record that pairs an organisation id with the list of roles the current user holds
 * in it.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CurrentUsersRoleInformationOfOrganisation(
  val organisationId: OrganisationId,
  val rolesTheCurrentUserHasInOrganisation: List<OrganisationRole>,
)
