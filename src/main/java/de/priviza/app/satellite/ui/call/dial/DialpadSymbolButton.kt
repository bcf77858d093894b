/*
 * Draws one round dialpad key that shows a free-form symbol string. A tap runs onClick and then a
 * virtual-key haptic tick. The layout is the same as the digit key: a square outer Column and a
 * circle-clipped Box with a ripple. It differs in three ways: it has plain click handling with no
 * long press, it has no second text line, and it sets no custom accessibility description.
 */
package de.priviza.app.satellite.ui.call.dial

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun DialpadSymbolButton(
    symbol: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The host View is kept for the haptic call in the click wrapper.
    val view = LocalView.current

    Column(
        modifier = Modifier
            .aspectRatio(1f)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple()

        // Rebuilt only when onClick or view changes; the haptic tick follows the caller's click
        // handler.
        val onClickWithHapticFeedback: () -> Unit = remember(onClick, view) {
            {
                onClick()
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }

        // The clip comes before clickable and background, so the ripple and fill stay inside the
        // circle.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = onClickWithHapticFeedback,
                )
                .background(Cozy.color.surface2),
            contentAlignment = Alignment.Center,
        ) {
            // There is no semantics override, so the symbol text itself is what accessibility
            // services read.
            Text(
                text = symbol,
                color = Cozy.color.onSurface,
                style = Cozy.typo.headlineLargeBold,
            )
        }
    }
}
