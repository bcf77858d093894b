/*
 * Lists the one-off UI commands the booking screen can receive; because the interface is sealed, a
 * when over them can cover every case without else.
 */
package de.priviza.app.satellite.app.settings.account.satellitePlus

sealed interface PlusBookingScreenUiCommands {
    data object ShowPlusInformationBottomSheet : PlusBookingScreenUiCommands

    data object NavigateBackToPreviousScreen : PlusBookingScreenUiCommands

    data object ShowPlusAlreadyBookedDialog : PlusBookingScreenUiCommands

    data object ShowPlusBookingFailedDialog : PlusBookingScreenUiCommands

    data object ShowPlusBookingServiceUnavailableDialog : PlusBookingScreenUiCommands
}
