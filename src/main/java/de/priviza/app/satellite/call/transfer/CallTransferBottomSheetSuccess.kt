/*
 * Shows a call-transfer success sheet: two contact cards, a one-shot success animation, a status
 * line that changes after a delay, and a close button. CallTransferBottomSheetSuccess looks up the
 * device Vibrator, vibrates once on entry, and passes a wrapped keyframe callback into the
 * content. The content loads one Lottie composition and drives its progress, so the animation and
 * its frame check read the same value. The keyframe callback vibrates first and then notifies the
 * caller.
 */
package de.priviza.app.satellite.call.transfer

import android.os.Vibrator
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.call.transfer.TransferContactCard
import de.priviza.app.satellite.ui.haptics.performTransferSuccessfulAnimationHapticFeedback
import de.priviza.app.satellite.ui.haptics.performTransferSuccessfulEnterHapticFeedback
import kotlinx.coroutines.delay

@Composable
fun CallTransferBottomSheetSuccess(
    transferDestination: GenericContact,
    contact: GenericContact?,
    id: CallerId?,
    onCloseCtaClick: () -> Unit,
    onAnimationReachedHapticFeedbackKeyframe: () -> Unit,
) {
    val context = LocalContext.current
    // remember keeps the system-service lookup to one call while this composable stays in
    // composition. getSystemService can return null, so every vibration uses a safe call.
    val vibrator =
        remember {
            context.getSystemService(Vibrator::class.java)
        }

    // The Unit key runs this entry vibration only once, when the sheet first composes, and not on
    // later recompositions.
    LaunchedEffect(Unit) {
        vibrator?.performTransferSuccessfulEnterHapticFeedback()
    }
    // The wrapper vibrates before it calls the caller's callback, so the haptic feedback and the
    // caller's reaction happen in that order.
    CallTransferBottomSheetSuccessContent(
        transferDestination = transferDestination,
        contact = contact,
        id = id,
        onAnimationReachedHapticFeedbackKeyframe = {
            vibrator?.performTransferSuccessfulAnimationHapticFeedback()
            onAnimationReachedHapticFeedbackKeyframe()
        },
        onCloseCtaClick = onCloseCtaClick,
    )
}

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun CallTransferBottomSheetSuccessContent(
    transferDestination: GenericContact,
    contact: GenericContact?,
    id: CallerId?,
    onAnimationReachedHapticFeedbackKeyframe: () -> Unit,
    onCloseCtaClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .navigationBarsPadding()
                .background(Cozy.color.surface)
                .padding(30.dp),
    ) {
        // composition.value is null until the raw animation has loaded, and the progress below
        // only advances after that.
        val composition =
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.transfer_success_animation))

        // Progress is read here and passed down, so TransferSuccessAnimation recomposes on each
        // animation frame with the current value.
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
        )

        // The caller's card comes first and the transfer destination second, because contact1 is
        // rendered last in the row.
        TransferContactCards(
            contact = contact,
            id = id,
            contact1 = transferDestination,
        )

        // weight(1f) takes up the height left between the cards and the button, and
        // Arrangement.Bottom pushes the animation and subline down next to the button.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TransferSuccessAnimation(
                composition = composition.value,
                progress = progress,
                onAnimationReachedHapticFeedbackKeyframe = onAnimationReachedHapticFeedbackKeyframe,
            )

            TransferSuccessSubline(name = transferDestination.name)
        }

        PrimaryButtonNova(
            text = stringResource(R.string.close),
            onClick = onCloseCtaClick,
            state = ButtonState.NORMAL,
        )
    }
}

@Composable
private fun TransferContactCards(
    contact: GenericContact?,
    id: CallerId?,
    contact1: GenericContact,
) {
    // clearAndSetSemantics removes both cards from the accessibility tree, while the subline text
    // below stays readable by screen readers.
    BoxWithConstraints(
        modifier =
            Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { },
    ) {
        // For example, a maxWidth of 260.dp counts as narrow and gives 16.dp corners, 4.dp padding
        // and centred cards. A width of 320.dp gives 32.dp corners, 32.dp padding and evenly
        // spaced cards.
        val isNarrowScreen = maxWidth <= 270.dp
        val gradientSuccess =
            ShaderBrush(ImageShader(ImageBitmap.imageResource(R.drawable.gradient_success)))

        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        gradientSuccess,
                        shape = RoundedCornerShape(if (isNarrowScreen) 16.dp else 32.dp),
                    ).padding(
                        if (isNarrowScreen) {
                            4.dp
                        } else {
                            32.dp
                        },
                    ),
            horizontalArrangement = if (isNarrowScreen) Arrangement.Center else Arrangement.SpaceEvenly,
        ) {
            // Without a known contact the caller id is shown instead
            if (contact != null) {
                TransferContactCard(contact = contact)
            } else {
                TransferContactCard(callerId = id)
            }

            TransferContactCard(contact = contact1)
        }
    }
}

@Composable
private fun TransferSuccessAnimation(
    composition: LottieComposition?,
    progress: Float,
    onAnimationReachedHapticFeedbackKeyframe: () -> Unit,
) {
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier =
            Modifier
                .padding(bottom = 12.dp)
                .size(48.dp),
    )

    // getFrameForProgress maps the 0 to 1 progress onto the composition's frame range, and toInt
    // truncates the result. For example, if the range were 0 to 60, a progress of 0.75 would give
    // frame 45. The result is null while the composition is still loading.
    val currentFrame = composition?.getFrameForProgress(progress)?.toInt()

    // Haptic feedback fires once the animation reaches this frame
    if (currentFrame != null && currentFrame >= 44) {
        // Runs once when the animation first reaches frame 44, not on every recomposition from
        // that frame on.
        LaunchedEffect(Unit) {
            onAnimationReachedHapticFeedbackKeyframe()
        }
    }
}

@Composable
private fun TransferSuccessSubline(name: String) {
    // Both strings are resolved on every composition, and the success text puts the destination
    // name into its format argument.
    val transferInProgressSubline = stringResource(R.string.call_transfer_in_progress)
    val transferSuccessSubline = stringResource(R.string.call_transfer_success, name)
    // remember stores only the first in-progress text, so later changes to that string do not
    // reset the state.
    var currentSubline by remember { mutableStateOf(transferInProgressSubline) }

    // Show the in-progress text first, then switch to the success text
    LaunchedEffect(transferSuccessSubline) {
        // Keying on the success text restarts this 2700 ms wait whenever the destination name
        // changes.
        delay(2700)
        currentSubline = transferSuccessSubline
    }

    // When currentSubline changes, AnimatedContent animates from the old text to the new one
    // instead of swapping it instantly.
    AnimatedContent(
        targetState = currentSubline,
    ) { subline ->
        Text(text = subline)
    }
}
