/*
 * Draws one round dialpad key showing a digit, with a line of letters under it. A tap runs onClick
 * and then a virtual-key haptic tick; a long press runs onLongClick if one is given. The outer
 * Column makes the key square, a circle-clipped Box below it handles input and shows the ripple,
 * and an inner Column stacks the digit over the letters. Screen readers get the digit's spoken
 * name from string resources instead of the bare numeral.
 */
package de.priviza.app.satellite.ui.call.dial

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A digit outside 0..9 is still drawn and is described by its numeral text. Letters default to
 * empty, but that Text is still placed with its bottom padding.
 */
@Composable
fun DialpadDigitButton(
    digit: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    letters: String = "",
    onLongClick: (() -> Unit)? = null,
) {
    // The host View is captured here because haptic feedback is sent through it, not through
    // Compose.
    val view = LocalView.current

    // Spoken name of the digit, used as its accessibility description
    val digitDescription = when (digit) {
        0 -> stringResource(R.string.number_zero_as_text)
        1 -> stringResource(R.string.number_one_as_text)
        2 -> stringResource(R.string.number_two_as_text)
        3 -> stringResource(R.string.number_three_as_text)
        4 -> stringResource(R.string.number_four_as_text)
        5 -> stringResource(R.string.number_five_as_text)
        6 -> stringResource(R.string.number_six_as_text)
        7 -> stringResource(R.string.number_seven_as_text)
        8 -> stringResource(R.string.number_eight_as_text)
        9 -> stringResource(R.string.number_nine_as_text)
        else -> digit.toString()
    }

    // The square ratio comes first, and the caller's modifier is chained after it.
    Column(
        modifier = Modifier
            .aspectRatio(1f)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Remembered so one interaction source lives across recompositions and keeps the ripple's
        // pressed state.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple()

        // Keyed on onClick and view, so a new lambda is built only when one of them changes. The
        // haptic tick fires after onClick has returned.
        val onClickWithHapticFeedback: () -> Unit = remember(onClick, view) {
            {
                onClick()
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }

        // Clipping to CircleShape before the click and background modifiers keeps the ripple and
        // the fill inside the circle. A null onLongClick leaves long press unhandled, and a long
        // press gets no haptic tick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CircleShape)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = onClickWithHapticFeedback,
                    onLongClick = onLongClick,
                )
                .background(Cozy.color.surface2),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier.semantics {
                        // For example, digit 5 is read as the string number_five_as_text, not as
                        // the glyph "5".
                        contentDescription = digitDescription
                    },
                    text = digit.toString(),
                    color = Cozy.color.onSurface,
                    style = Cozy.typo.headlineLargeBold,
                )
                // The grid1 bottom padding keeps the letters off the circle's lower edge.
                Text(
                    modifier = Modifier.padding(bottom = Cozy.dimension.grid1),
                    text = letters,
                    color = Cozy.color.onSurfaceVariant,
                    style = Cozy.typo.labelSmall.copy(letterSpacing = 1.sp),
                )
            }
        }
    }
}
