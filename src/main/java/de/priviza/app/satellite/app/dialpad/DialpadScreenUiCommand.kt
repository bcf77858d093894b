package de.priviza.app.satellite.app.dialpad

/**
 * Sealed, so a when over commands must handle every case.
 */
sealed interface DialpadScreenUiCommand {
    /**
     * Command to show a message saying that the app is offline and cannot dial
     */
    data object ShowConnectivityOfflineMessage : DialpadScreenUiCommand

    /**
     * Command to show the line selection bottom sheet
     */
    data object ShowLineSelectionBottomSheet : DialpadScreenUiCommand
}
