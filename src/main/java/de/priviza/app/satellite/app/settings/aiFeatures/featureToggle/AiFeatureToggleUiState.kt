/*
 * Holds the toggle screen's state: whether the feature is on, whether a request is pending, and
 * the organisation type.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.featureToggle

import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

data class AiFeatureToggleUiState(
    val isActivated: Boolean = false,
    val isProcessing: Boolean = false,
    val organisationType: OrganisationType = OrganisationType.ORGANISATION,
)
