/*
 * Runs the app-rating dialog as a FlowRedux state machine that starts from a default
 * AppRatingUiState. While the dialog is hidden, it collects the ask-for-rating flow and makes the
 * dialog visible when that flow emits true. While the dialog is visible, it records the last-seen
 * timestamp, tracks the showing, and handles the user's answers. Each answer either moves to the
 * second page or hides the dialog, sometimes also raising the Play Store rating flag or the
 * feedback-screen flag.
 */
package de.priviza.app.satellite.main

import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.usecase.GetAskUserForAppRatingUseCase
import de.priviza.app.satellite.core.domain.call.usecase.SetUserLastSawAppRatingTimestampUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

class AppRatingState
constructor(
    private val askUserForAppRatingUseCase: GetAskUserForAppRatingUseCase,
    private val setUserLastSawAppRatingTimestampUseCase: SetUserLastSawAppRatingTimestampUseCase,
    private val trackingService: TrackingService,
    private val logger: Logger
) : FlowReduxStateMachine<AppRatingUiState, AppRatingUiEvent>(AppRatingUiState()) {

    init {
        spec {
            inState<AppRatingUiState> {
                // This sits outside both visibility conditions, so it clears the feedback flag
                // whether or not the dialog is shown. That makes openFeedbackScreen act as a
                // one-shot request the UI acknowledges.
                on<AppRatingUiEvent.FeedbackScreenOpened>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                    state.mutate {
                        copy(openFeedbackScreen = false)
                    }
                }

                // While hidden, show the dialog as soon as the user should be asked for a rating
                condition({ !it.isVisible }) {
                    // Collection stops once isVisible turns true and leaves this condition, and it
                    // starts again when the dialog is hidden. A false emission leaves the state
                    // untouched.
                    collectWhileInState(askUserForAppRatingUseCase()) { shouldAskUserForAppRating, state ->
                        logger.i("AppRatingState: Should User be asked for app rating returned: $shouldAskUserForAppRating")
                        when (shouldAskUserForAppRating) {
                            // The page is reset to that of a fresh AppRatingUiState, so a dialog
                            // last closed on SECOND_PAGE does not reopen there.
                            true -> state.mutate { copy(isVisible = true, page = AppRatingUiState().page) }
                            false -> state.noChange()
                        }
                    }
                }

                condition({ it.isVisible }) {
                    // This runs on every entry into the visible condition, so the timestamp is
                    // saved and tracked each time the dialog appears.
                    onEnterEffect {
                        setUserLastSawAppRatingTimestampUseCase.invoke()
                        trackingService.trackAppRatingPopupDidShow()
                    }

                    on<AppRatingUiEvent.FirstPageUserLikedTheApp>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                        trackingService.trackAppRatingPopupUserClickedYes()
                        // Liking the app closes the dialog and asks for the Play Store rating; the
                        // second page is never shown.
                        state.mutate { copy(isVisible = false, showPlayStoreAppRating = true) }
                    }

                    on<AppRatingUiEvent.FirstPageUserDislikedTheApp>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                        state.mutate {
                            // The dialog stays visible and only the page changes.
                            copy(page = AppRatingDialogPage.SECOND_PAGE)
                        }
                    }

                    on<AppRatingUiEvent.SecondPageUserWantedToGiveFeedback>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                        trackingService.trackAppRatingPopupFeedbackChoice(clickedYes = true)

                        state.mutate {
                            copy(isVisible = false, openFeedbackScreen = true)
                        }
                    }

                    on<AppRatingUiEvent.SecondPageUserDidNotWantToGiveFeedback>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                        if (state.snapshot.page == AppRatingDialogPage.SECOND_PAGE) {
                            trackingService.trackAppRatingPopupFeedbackChoice(clickedYes = false)
                        }
                        state.mutate {
                            copy(isVisible = false)
                        }
                    }

                    on<AppRatingUiEvent.UserDismissedDialog>(ExecutionPolicy.CANCEL_PREVIOUS) { _, state ->
                        if (state.snapshot.page == AppRatingDialogPage.SECOND_PAGE) {
                            trackingService.trackAppRatingPopupFeedbackChoice(clickedYes = false)
                        }
                        state.mutate {
                            copy(isVisible = false)
                        }
                    }
                }
            }
        }
    }
}
