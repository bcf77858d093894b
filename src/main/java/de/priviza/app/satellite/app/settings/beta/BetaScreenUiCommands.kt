/*
 * Defines one-shot commands the beta screen's view model sends to its UI.
 */
package de.priviza.app.satellite.app.settings.beta

sealed interface BetaScreenUiCommands {
    data object ShowBetaPlusBookingFailedDialog : BetaScreenUiCommands
}
