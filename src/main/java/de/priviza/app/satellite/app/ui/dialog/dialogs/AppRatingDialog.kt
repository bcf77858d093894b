/*
 * Shows a two-step app rating prompt. The view model's UI state chooses the page, and each page's
 * confirm and dismiss buttons become AppRatingUiEvent values sent back to the view model. State
 * flows one way, into the stateless content and then to a ConfirmationDialog, and user choices
 * return only as events.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.main.AppRatingDialogPage
import de.priviza.app.satellite.main.AppRatingUiEvent
import de.priviza.app.satellite.ui.components.ConfirmationDialog
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun AppRatingDialog() {
    // Koin supplies a view model scoped to the current ViewModelStoreOwner, so it outlives
    // recomposition.
    val dialogViewModel: AppRatingDialogViewModel = koinViewModel()
    // Collection runs only while the lifecycle is at least STARTED.
    val uiStateFlow = dialogViewModel.appRatingUiState.collectAsStateWithLifecycle()
    val logger: Logger = koinInject()

    // The effect is keyed on the state value, so it restarts and logs each time a state unequal to
    // the previous one arrives.
    LaunchedEffect(uiStateFlow.value) {
        logger.d(uiStateFlow.value.toString())
    }

    val page = uiStateFlow.value.page

    AppRatingDialogContent(
        page = page,
        onFirstPageLike = {
            dialogViewModel.onAppRatingUiEvent(
                AppRatingUiEvent.FirstPageUserLikedTheApp,
            )
        },
        onFirstPageDislike = {
            dialogViewModel.onAppRatingUiEvent(
                AppRatingUiEvent.FirstPageUserDislikedTheApp,
            )
        },
        onSecondPageFeedback = {
            dialogViewModel.onAppRatingUiEvent(
                AppRatingUiEvent.SecondPageUserWantedToGiveFeedback,
            )
        },
        onSecondPageNoFeedback = {
            dialogViewModel.onAppRatingUiEvent(
                AppRatingUiEvent.SecondPageUserDidNotWantToGiveFeedback,
            )
        },
    )
}

@Composable
private fun AppRatingDialogContent(
    page: AppRatingDialogPage,
    onFirstPageLike: () -> Unit,
    onFirstPageDislike: () -> Unit,
    onSecondPageFeedback: () -> Unit,
    onSecondPageNoFeedback: () -> Unit,
) {
    CozyComponentsTheme {
        // The lambda reads its own state parameter instead of page, so during the fade the
        // outgoing page keeps drawing its own dialog.
        Crossfade(
            targetState = page,
            label = "appRatingDialog",
        ) { state ->
            when (state) {
                // On the first page, confirming counts as liking the app and dismissing counts as
                // disliking it.
                AppRatingDialogPage.FIRST_PAGE -> {
                    ConfirmationDialog(
                        onDismiss = onFirstPageDislike,
                        onConfirm = onFirstPageLike,
                        title = stringResource(R.string.dialog_app_rating_google_review_title),
                        text = stringResource(R.string.dialog_app_rating_google_review_message),
                    )
                }

                // On the second page, confirming means the user wants to give feedback and
                // dismissing means they decline.
                AppRatingDialogPage.SECOND_PAGE -> {
                    ConfirmationDialog(
                        onDismiss = onSecondPageNoFeedback,
                        onConfirm = onSecondPageFeedback,
                        title = stringResource(R.string.dialog_app_rating_dissatisfied_title),
                        text = stringResource(R.string.dialog_app_rating_send_feedback),
                    )
                }
            }
        }
    }
}
