/*
 * One-off commands the toggle view model sends to its screen.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.featureToggle

sealed interface AiFeatureToggleUiCommand {
    data object NavigateBack : AiFeatureToggleUiCommand
    data object ShowErrorToast : AiFeatureToggleUiCommand
}
