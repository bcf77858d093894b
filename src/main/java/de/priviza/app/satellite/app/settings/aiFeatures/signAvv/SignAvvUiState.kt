/*
 * State for the signAvv screen: only a loading flag, false by default.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

data class SignAvvUiState(
    val isLoading: Boolean = false,
)
