package de.priviza.app.satellite.main

/**
 * One-off commands from MainActivityViewModel that the app layout carries out.
 */
sealed interface UiCommand {
    data object ShowPlusAdvertisingDialog : UiCommand

    data object ShowFreeMinutesExhaustedDialog : UiCommand

    data object OpenBusinessUpsellingBottomSheet : UiCommand
}
