/*
 * Mirrors the rating state's visibility into the dialog manager, enqueuing the app-rating dialog
 * when it is visible and reporting it dismissed otherwise.
 */
package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.main.AppRatingUiState
import androidx.compose.runtime.State

suspend fun updateAppRatingDialog(
    appState: SatelliteAppState,
    appRatingUiState: State<AppRatingUiState>,
) {
    val showDialog = appRatingUiState.value.isVisible
    if (showDialog) {
        appState.dialogManager.enqueue(AppDialog.AppRating)
    } else {
        appState.dialogManager.onDialogDismissed(AppDialog.AppRating)
    }
}
