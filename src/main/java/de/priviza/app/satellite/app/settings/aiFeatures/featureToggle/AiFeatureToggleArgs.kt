/*
 * Bundles an organisation's id and type into one value that kotlinx.serialization can encode and
 * decode.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.featureToggle

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import kotlinx.serialization.Serializable

/**
 * The generated serializer only compiles if OrganisationId and OrganisationType are serializable
 * too.
 */
@Serializable
data class AiFeatureToggleArgs(
    val orgId: OrganisationId,
    val organisationType: OrganisationType,
)
