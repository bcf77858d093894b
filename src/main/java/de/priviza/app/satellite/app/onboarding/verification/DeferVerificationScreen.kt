/*
 * Shows an onboarding screen with a title, a message and one button at the bottom over an animated
 * background. Pressing the button asks the view model to record an onboarding step and then
 * navigates to the phone number screen. The public composable wires the view model and navigator
 * into a click callback. The private content composable receives only that callback and draws the
 * layout, so it holds no navigation or tracking logic.
 */
package de.priviza.app.satellite.app.onboarding.verification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.PhoneNumberScreenDestination
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.theme.Cozy

import org.koin.compose.koinInject

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun DeferVerificationScreen(navigator: DestinationsNavigator) {
    // koinInject keeps the resolved view model across recompositions and resolves it again only
    // when the Koin scope changes.
    val viewModel: DeferVerificationScreenViewModel = koinInject()
    // Back presses are swallowed on this screen.
    BackHandler { }
    // Keyed on the view model and navigator, remember hands the same lambda instance to the
    // content on every recomposition until one of them changes, so the button is not given a new
    // callback each time.
    val showNumberPageClick =
        remember(viewModel, navigator) {
            {
                // The step is recorded before navigate is called, so it is sent while this screen
                // is still the current destination.
                viewModel.trackOnboarding()
                navigator.navigate(PhoneNumberScreenDestination)
            }
        }
    DeferVerificationScreenContent(onShowNumberClick = showNumberPageClick)
}

@Composable
private fun DeferVerificationScreenContent(onShowNumberClick: () -> Unit) {
    // Box draws its children in order, so the surface color is painted first, the wobble
    // background over it, and the column of text and button on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Cozy.color.surface),
        contentAlignment = Alignment.Center,
    ) {
        SmoothWobbleBackground()

        // The system bar paddings keep the text and button clear of the status and navigation bars
        // before the extra 16 dp side margin is applied.
        Column(
            modifier = Modifier.fillMaxSize().navigationBarsPadding().statusBarsPadding()
                .padding(
                    horizontal = 16.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(96.dp))

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MarkdownText(
                    text = stringResource(
                        R.string.onboarding_verification_info_explore_app_title,
                    ),
                    style = Cozy.typo.titleLarge,
                )

                Spacer(modifier = Modifier.height(16.dp))

                MarkdownText(
                    text = stringResource(id = R.string.onboarding_verification_info_explore_app_message),
                    style = Cozy.typo.bodyMedium,
                )
            }

            // Inside the Column, weight(1f) makes this spacer take all height left over after the
            // fixed items, which pushes the button to the bottom edge.
            Spacer(
                modifier = Modifier
                    .weight(1f),
            )

            PrimaryButtonNova(
                text = stringResource(id = R.string.onboarding_verification_info_show_number_button),
                onClick =
                    onShowNumberClick,
                state = ButtonState.NORMAL,
            )

            // Keeps a fixed 32 dp gap between the button and the navigation bar inset.
            Spacer(
                modifier = Modifier.height(32.dp),
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}
