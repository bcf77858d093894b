package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.main.AppRatingUiState
import dialog.enqueueDialog
import f1.j4_2

suspend fun updateAppRatingDialog(
    appState: SatelliteAppState,
    appRatingUiState: j4_2<AppRatingUiState>,
) {
    // Reads the current value once; a hidden state reports the rating dialog to the manager as
    // dismissed.
    val showDialog = appRatingUiState.value.isVisible
    if (showDialog) {
        appState.dialogManager.enqueueDialog(AppDialog.AppRating)
    } else {
        appState.dialogManager.onDialogDismissed(AppDialog.AppRating)
    }
}
