/*
 * Sealed, serializable organisation that is also a channel grouping, adding an id, a name and a
 * business type.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface Organisation: Grouping {
  val id: OrganisationId
  val name: String
  val businessType: OrganisationType
}
