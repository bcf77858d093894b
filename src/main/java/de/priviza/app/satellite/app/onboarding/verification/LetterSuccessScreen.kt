/*
 * Shows a confirmation screen during onboarding once a verification letter has been sent, then
 * sends the user on to the phone number step. The public destination gets its view model from Koin
 * and builds a button callback that first records a tracking event and then navigates to
 * PhoneNumberScreenDestination. The private content composable holds no state. It draws a wobble
 * background, a letter icon with a checkmark badge, a title, a message and the button, and reports
 * taps only through its callback. Back presses are consumed by an empty handler, so the button is
 * the only way onward from this screen.
 */
package de.priviza.app.satellite.app.onboarding.verification

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.PhoneNumberScreenDestination
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.icons.CheckmarkFilled
import de.priviza.app.satellite.core.ui.icons.LetterBig
import de.priviza.app.satellite.core.ui.theme.Cozy

import org.koin.androidx.compose.koinViewModel

@Destination
@Composable
fun LetterSuccessScreen(navigator: DestinationsNavigator) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model instead of creating a new one.
    val viewModel = koinViewModel<LetterSuccessScreenViewModel>()
    // Back navigation is swallowed on this screen
    BackHandler { }

    // Tracking runs before navigate, so the step is recorded before the screen is left. Every tap
    // does both again, because the callback puts no limit on repeats.
    LetterSuccessScreenContent(onClick = {
        viewModel.trackOnboarding()
        navigator.navigate(PhoneNumberScreenDestination)
    })
}

/**
 * Takes only a callback and holds no view model or navigator, so all behaviour stays in the
 * destination above.
 */
@Composable
private fun LetterSuccessScreenContent(onClick: () -> Unit) {
    // Box stacks its children, so the wobble background is drawn first and the column is painted
    // over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
    ) {
        SmoothWobbleBackground()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
        ) {
            // This spacer and the one below the texts have equal weights, so they split the
            // leftover height evenly and centre the icon and texts in the space above the button.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The badge is first centred on the 120dp letter and then shifted 6dp right
                    // and 17dp down, so it overlaps the letter's lower area.
                    Box {
                        // Color.Unspecified keeps the icon's own colours instead of tinting it
                        // with the content colour.
                        Icon(
                            imageVector = Cozy.icon.LetterBig,
                            contentDescription = stringResource(R.string.onboarding_verification_info_letter_image_description),
                            modifier = Modifier.size(120.dp),
                            tint = Color.Unspecified
                        )
                        // Checkmark badge overlapping the letter, decorative only
                        Icon(
                            imageVector = Cozy.icon.CheckmarkFilled,
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.Center)
                                .offset(x = 6.dp, y = 17.dp)
                                .semantics { hideFromAccessibility() },
                            tint = Color.Unspecified
                        )
                    }
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.onboarding_verification_info_letter_sent_title),
                        style = Cozy.typo.titleLarge,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(
                        modifier = Modifier.height(
                            8.dp
                        )
                    )
                    // widthIn caps the message at 250dp, so long text wraps into a narrow centred
                    // block while shorter text keeps its natural width.
                    Text(
                        modifier = Modifier.widthIn(max = 250.dp),
                        text = stringResource(R.string.onboarding_verification_info_letter_sent_message),
                        color = Cozy.color.onSurface,
                        style = Cozy.typo.bodySmall,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            // ButtonState.NORMAL is passed as the third positional argument.
            PrimaryButtonNova(
                text = stringResource(R.string.onboarding_verification_info_show_number_button),
                onClick = onClick,
                ButtonState.NORMAL
            )
            // Leaves a 32dp gap under the button, added on top of the navigation bar padding.
            Spacer(modifier = Modifier.size(32.dp))
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}
