/*
 * One-off commands the dialog's view model emits and the dialog composable acts on.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

sealed interface FreeMinutesExhaustedUiCommand {
    data object GoToBookPlusScreen : FreeMinutesExhaustedUiCommand

    data object ShowPlusNotAvailableDueToBusinessAccountMessage : FreeMinutesExhaustedUiCommand
}
