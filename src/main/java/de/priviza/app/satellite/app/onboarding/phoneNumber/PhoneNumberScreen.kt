/*
 * Shows an onboarding step that presents a phone number, or an error card when there is none, and
 * moves the user on from there. PhoneNumberScreen collects a nullable number from
 * PhoneNumberViewModel and passes it, with navigation callbacks, into PhoneNumberContent. Whether
 * that value is null decides the whole layout: a number card with a normal continue button, or an
 * error card with a critical switch-user button. While the number is non-null, ConfettiAnimation
 * is drawn over the whole page and triggers a haptic tick. Its four Lottie compositions are
 * requested in PhoneNumberContent, so they outlive the overlay being added and removed.
 */
package de.priviza.app.satellite.app.onboarding.phoneNumber

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.PhoneNumberScreenDestination
import de.priviza.app.satellite.app.destinations.SurveyScreenDestination
import de.priviza.app.satellite.app.destinations.UserSwitchScreenDestination
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel

/**
 * Stacks four full-size Lottie layers in one Box. A composition that is still null, because it has
 * not loaded yet, draws nothing, so each layer appears once its file is ready. Only the fourth
 * layer takes the alpha, which the caller animates so that layer fades in well after the others.
 */
@Composable
private fun ConfettiAnimation(
    haptic: HapticFeedback,
    composition: LottieComposition?,
    composition1: LottieComposition?,
    composition2: LottieComposition?,
    composition3: LottieComposition?,
    alpha: Float,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Keyed on Unit, so the haptic fires once each time this composable enters composition.
        // The caller only composes it while the number is non-null, so it fires when a number
        // appears, and again if the number goes null and comes back.
        LaunchedEffect(Unit) {
            haptic.performHapticFeedback(HapticFeedbackType.VirtualKey)
        }

        // Shifted 20dp left and 20dp up. The next layer is shifted only 20dp left, and the last
        // two are not shifted.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .offset(x = (-20).dp, y = (-20).dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .zIndex(2f),
        )

        LottieAnimation(
            composition = composition1,
            modifier = Modifier
                .offset(x = (-20).dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .zIndex(2f),
        )

        LottieAnimation(
            composition = composition2,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .zIndex(2f),
        )

        // The only layer whose opacity comes from outside. At alpha 0 it is still laid out but not
        // visible.
        LottieAnimation(
            composition = composition3,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .zIndex(2f)
                .alpha(alpha),
        )
    }
}

/**
 * Renders the number as a tappable card with a badge on its top-end corner and an explanatory text
 * below. Taps on the card are forwarded to onCopy and handled nowhere else here.
 */
@Composable
private fun PhoneNumber(
    phoneNumber: String,
    onCopy: () -> Unit,
) {
    // The spring uses damping 0.5 and a low stiffness of 150. The value drives scaleX and scaleY
    // in the graphics layer below, so the card and badge scale together at draw time without a
    // relayout.
    val scale by animateFloatAsState(
        targetValue = 1f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 150f),
        label = "scale",
    )

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // TopEnd alignment pins the badge to the card's top-right corner. The badge's offset of
        // -16dp x and -20dp y then moves it inward and up from that corner.
        Box(
            modifier = Modifier
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                },
            contentAlignment = Alignment.TopEnd,
        ) {
            // Modifier order matters here. The shadow sits outside the clip, the background is
            // clipped to the rounded shape, and padding comes after clickable, so the whole padded
            // area responds to taps.
            Text(
                text = phoneNumber,
                modifier = Modifier
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(8.dp),
                        spotColor = Color.Black.copy(alpha = 0.5f),
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .background(Cozy.color.surface1)
                    .clickable(onClick = onCopy)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = Cozy.typo.displaySmall,
                color = Cozy.color.onSurface,
            )
            // Badge overlapping the top end corner of the number
            Text(
                text = stringResource(R.string.phone_number_your_satellite),
                modifier = Modifier
                    .offset(x = (-16).dp, y = (-20).dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Cozy.color.surfaceVariant)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = Cozy.color.primaryNew,
                textAlign = TextAlign.Right,
                style = Cozy.typo.labelMedium,
            )
        }
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.phone_number_text),
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
        )
    }
}

/**
 * Holds no state of its own apart from the remembered compositions and the alpha animation, and
 * everything it shows follows from phoneNumber being null or not. The three actions are passed
 * straight to the matching controls.
 */
@Composable
private fun PhoneNumberContent(
    onBack: () -> Unit,
    phoneNumber: String?,
    onCopy: () -> Unit,
    onSwitchUser: () -> Unit,
    onContinue: () -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    // Requested here, above any null check, so loading starts with the page and is not restarted
    // when ConfettiAnimation enters or leaves composition.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti1))
    val composition1 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti2))
    val composition2 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti3))
    val composition3 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti4))
    // The first target becomes the starting value. The screen's first phoneNumber is null, so
    // alpha starts at 0. When a number arrives, the target switches to 1, and the fade waits
    // 5000ms, then runs for 1000ms, so the fourth layer is fully visible about 6000ms after the
    // number appears.
    val composition4Alpha by animateFloatAsState(
        targetValue = if (phoneNumber != null) 1f else 0f,
        animationSpec = tween(durationMillis = 1000, delayMillis = 5000),
        label = "composition4Alpha",
    )

    // The confetti is composed after OnboardingPage in this Box, so it draws on top of the page
    // and covers the same area.
    Box {
        OnboardingPage(
            primaryAction = OnboardingBack { onBack() },
        ) {
            // weight(1f) gives this area the space left in OnboardingPage's content scope, while
            // the button and text after it keep their own size. The number or error card is
            // centred inside that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    if (phoneNumber != null) {
                        PhoneNumber(phoneNumber, onCopy)
                    } else {
                        PhoneNumberErrorState()
                    }
                }
            }

            // This branch and the one at the top must check the same condition, so that the card,
            // button and overlay always agree.
            if (phoneNumber != null) {
                PrimaryButtonNova(
                    text = stringResource(R.string.phone_number_button),
                    onClick = onContinue,
                    state = ButtonState.NORMAL,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.phone_number_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = Cozy.color.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = Cozy.typo.bodySmall,
                )
            } else {
                // When there is no number, this critical button is the only way forward, and it
                // calls onSwitchUser instead of onContinue.
                PrimaryButtonNova(
                    text = stringResource(R.string.phone_number_button_error),
                    onClick = onSwitchUser,
                    state = ButtonState.CRITICAL,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
            }

            Spacer(Modifier.width(32.dp))
        }
        if (phoneNumber != null) {
            ConfettiAnimation(
                haptic = haptic,
                composition = composition.value,
                composition1 = composition1.value,
                composition2 = composition2.value,
                composition3 = composition3.value,
                alpha = composition4Alpha,
            )
        }
    }
}

/**
 * Uses the same shadow, clip and surface colour as the number card. Inside it shows two fixed
 * literals in a row, the second in the error colour, then a divider and an error message from
 * resources.
 */
@Composable
private fun PhoneNumberErrorState() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(8.dp),
                    spotColor = Color.Black.copy(alpha = 0.5f),
                )
                .clip(RoundedCornerShape(12.dp))
                .background(Cozy.color.surface1),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row {
                Text(
                    text = "01579",
                    modifier = Modifier.padding(vertical = 8.dp),
                    style = Cozy.typo.displaySmall,
                    color = Cozy.color.onSurface,
                )
                Text(
                    text = "xxxxxx xxx",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                    style = Cozy.typo.displaySmall,
                    color = Cozy.color.error,
                )
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = Cozy.color.surface2,
            )
            Text(
                text = stringResource(R.string.phone_number_no_number_critical_error_message),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = Cozy.color.error,
                textAlign = TextAlign.Center,
                style = Cozy.typo.bodyMedium,
            )
        }
    }
}

@Destination
@Composable
fun PhoneNumberScreen(navigator: DestinationsNavigator) {
    // koinViewModel resolves PhoneNumberViewModel from Koin, scoped to the current
    // ViewModelStoreOwner, so the instance survives recomposition.
    val model = koinViewModel<PhoneNumberViewModel>()
    // The value is null until the flow first emits, and also whenever the flow emits null. In both
    // cases the error card and the switch-user button are shown. Collection only runs while the
    // lifecycle is at least STARTED.
    val phoneNumber by model.phoneNumber.collectAsStateWithLifecycle(initialValue = null)

    PhoneNumberContent(
        onBack = { navigator.popBackStack() },
        phoneNumber = phoneNumber,
        onCopy = { model.copyNumber() },
        onSwitchUser = {
            navigator.navigate(UserSwitchScreenDestination) {
                // Removes this screen, and everything above it, from the back stack before showing
                // the user switch, so pressing back there does not return here. onContinue pushes
                // the survey screen without popping, so back from the survey leads here again.
                popUpTo(PhoneNumberScreenDestination.route) {
                    inclusive = true
                }
            }
        },
        onContinue = {
            navigator.navigate(SurveyScreenDestination)
        },
    )
}
