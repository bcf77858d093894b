package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.main.AppRatingUiState
import f1.j4_2

suspend fun startAppRatingFlowIfRequested(
    startAppRatingFlow: () -> Unit,
    appRatingUiState: j4_2<AppRatingUiState>,
) {
    // Runs the callback on every call made while the flag holds.
    if (appRatingUiState.value.showPlayStoreAppRating) {
        startAppRatingFlow.invoke()
    }
}
