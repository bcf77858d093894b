/*
 * One-shot commands the verify-email view model sends to its screen.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

sealed interface VerifyEmailUiCommands {
    data object ShowCouldNotFindEmailClientDialog : VerifyEmailUiCommands
}
