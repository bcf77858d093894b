/*
 * Invokes the supplied store rating callback when the rating state requests it, and otherwise does
 * nothing.
 */
package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.main.AppRatingUiState
import androidx.compose.runtime.State

suspend fun startAppRatingFlowIfRequested(
    startAppRatingFlow: () -> Unit,
    appRatingUiState: State<AppRatingUiState>,
) {
    if (appRatingUiState.value.showPlayStoreAppRating) {
        startAppRatingFlow.invoke()
    }
}
