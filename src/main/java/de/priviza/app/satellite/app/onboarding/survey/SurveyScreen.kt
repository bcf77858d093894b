/*
 * Shows the onboarding survey and leads the user on to the permission screen. The view model's
 * sorted question state picks one of three branches: a loading screen with back and continue
 * actions, an immediate redirect when no questions exist, or the survey content wired to view
 * model callbacks. Each forward route passes the latest verification flag, using false while the
 * flag is still null.
 */
package de.priviza.app.satellite.app.onboarding.survey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.app.destinations.OnboardingPermissionScreenDestination
import de.priviza.app.satellite.app.destinations.SurveyScreenDestination
import de.priviza.app.satellite.core.common.flow.LoadingState
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun SurveyScreen(navigator: DestinationsNavigator) {
    val vm = koinViewModel<SurveyScreenViewModel>()

    val questionStream = vm.sortedFreeQuestions.collectAsState()
    val userSelectedSurveyData = vm.userSelectedSurveyData.collectAsState()
    // Holds null until the flow first emits, and collection pauses while the screen's lifecycle is
    // below started.
    val sentVerification = vm.sentVerification.collectAsStateWithLifecycle(initialValue = null)

    when (val questions = questionStream.value) {
        LoadingState.Loading -> {
            val onClose = remember(navigator) {
                {
                    navigator.navigateUp()
                    // Forces the lambda to return Unit, since navigateUp returns a Boolean.
                    Unit
                }
            }

            // Keying on the State object rather than its value keeps the same lambda across
            // recompositions, yet the flag is read at click time, so it is current.
            val onPermissions = remember(
                navigator,
                sentVerification,
            ) {
                {
                    navigator.navigate(
                        OnboardingPermissionScreenDestination(
                            sendVerification = sentVerification.value ?: false,
                        ),
                    )
                    Unit
                }
            }

            LoadingSurveyScreen(
                onBack = onClose,
                onContinue = onPermissions,
            )
        }

        LoadingState.NotPresent -> {
            // Runs once when this branch is entered, so a flag still null at that moment is sent
            // as false.
            LaunchedEffect(Unit) {
                navigator.navigate(
                    OnboardingPermissionScreenDestination(
                        sendVerification = sentVerification.value ?: false,
                    ),
                ) {
                    // Removes the survey from the back stack, so going back from the permission
                    // screen skips it.
                    popUpTo(SurveyScreenDestination.route) { inclusive = true }
                }
            }
        }

        is LoadingState.Present -> {
            val onAnswerClicked = remember(vm) {
                vm::onAnswerClicked
            }

            val onClose: () -> Unit = remember(navigator) { { navigator.navigateUp() } }

            val onTrackAnalytics = remember(vm) {
                vm::trackOnboardingSurvey
            }

            val onNext = remember(vm, navigator, sentVerification) {
                {
                    // Records the answers before leaving the screen.
                    vm.trackSurveyAnswers()
                    navigator.navigate(
                        OnboardingPermissionScreenDestination(
                            sendVerification = sentVerification.value ?: false,
                        ),
                    )
                    Unit
                }
            }

            SurveyScreenContent(
                sortedQuestions = questions.value,
                selectedAnswers = userSelectedSurveyData.value.toImmutableList(),
                onBack = onClose,
                onFinish = onNext,
                onAnswerChanged = onAnswerClicked,
                onNavigateToSurvey = onTrackAnalytics,
            )
        }
    }
}
