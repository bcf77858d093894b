/*
 * Holds what the beta screen renders; defaults apply until data arrives.
 */
package de.priviza.app.satellite.app.settings.beta

data class BetaScreenUiState(
    val isFeedbackButtonEnabled: Boolean = true,
    val hasBetaPlus: Boolean = true,
    val appVersion: String? = null,
)
