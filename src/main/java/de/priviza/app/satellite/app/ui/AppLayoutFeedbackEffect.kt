/*
 * Navigates to the feedback screen with the business support tag when the rating state asks for
 * it, then reports the opening back to the rating view model.
 */
package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.app.destinations.FeedbackScreenDestination
import de.priviza.app.satellite.app.ui.dialog.dialogs.AppRatingDialogViewModel
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import de.priviza.app.satellite.main.AppRatingUiEvent
import de.priviza.app.satellite.main.AppRatingUiState
import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal suspend fun openFeedbackScreenIfRequested(
    navigator: DestinationsNavigator,
    appRatingDialogViewModel: AppRatingDialogViewModel,
    appRatingUiState: State<AppRatingUiState>,
) {
    // The state snapshot is read once per call; when the flag is false nothing happens.
    if (appRatingUiState.value.openFeedbackScreen) {
        navigator.navigate(FeedbackScreenDestination(SupportTicketTag.BUSINESS))
        // Sent only after the navigate call, and only when the flag was set.
        appRatingDialogViewModel.onAppRatingUiEvent(AppRatingUiEvent.FeedbackScreenOpened)
    }
}
