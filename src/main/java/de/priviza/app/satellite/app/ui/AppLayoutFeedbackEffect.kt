package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.app.destinations.FeedbackScreenDestination
import de.priviza.app.satellite.app.ui.dialog.dialogs.AppRatingDialogViewModel
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import de.priviza.app.satellite.main.AppRatingUiEvent
import de.priviza.app.satellite.main.AppRatingUiState
import f1.j4_2
import xj.h_2

suspend fun openFeedbackScreenIfRequested(
    navigator: h_2,
    appRatingDialogViewModel: AppRatingDialogViewModel,
    appRatingUiState: j4_2<AppRatingUiState>,
) {
    // The navigator call comes before the view model hears FeedbackScreenOpened. Feedback opened
    // from here is always tagged BUSINESS.
    if (appRatingUiState.value.openFeedbackScreen) {
        navigator.a(FeedbackScreenDestination(SupportTicketTag.BUSINESS))
        appRatingDialogViewModel.onAppRatingUiEvent(AppRatingUiEvent.FeedbackScreenOpened)
    }
}
