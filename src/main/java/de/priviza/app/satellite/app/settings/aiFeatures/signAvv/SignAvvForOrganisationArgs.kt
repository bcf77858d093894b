/*
 * Holds an organisation id and its type as one serializable value that kotlinx.serialization can
 * encode and decode as a unit.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import kotlinx.serialization.Serializable

@Serializable
data class SignAvvForOrganisationArgs(val orgId: OrganisationId, val organisationType: OrganisationType)
