/*
 * Commands the Plus downgrade dialog sends its UI: open Plus booking, or show business-account
 * notice.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

internal sealed interface PlusDowngradeDialogUiCommand {
    data object GoToBookPlusBookingScreen : PlusDowngradeDialogUiCommand

    data object ShowPlusNotAvailableDueToBusinessAccountMessage : PlusDowngradeDialogUiCommand
}
