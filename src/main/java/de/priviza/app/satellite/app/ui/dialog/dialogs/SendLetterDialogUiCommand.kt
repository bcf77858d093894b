/*
 * Defines the one-off commands the send-letter dialog receives from its view model.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

sealed interface SendLetterDialogUiCommand {
    data object AccountCreationErrorDialog : SendLetterDialogUiCommand
}
