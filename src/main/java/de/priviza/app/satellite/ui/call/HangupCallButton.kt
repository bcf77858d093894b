/*
 * Draws a round red hang-up button with a handset icon and runs onClick when tapped; by default
 * onClick does nothing.
 */
package de.priviza.app.satellite.ui.call

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun HangupCallButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // One localized string both labels the click action for accessibility and describes the icon.
    val contentDescription = stringResource(R.string.hangup)
    // Remembered so the ripple keeps its interaction state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Clipping to a circle before clickable keeps the ripple inside the circle, and the background
    // comes last so the red fill is circular too; the caller's modifier wraps these, outside the
    // fixed grid10 size.
    val modifier =
        modifier
            .size(Cozy.dimension.grid10)
            .clip(CircleShape)
            .clickable(
                indication = ripple(),
                interactionSource = interactionSource,
                onClickLabel = contentDescription,
                onClick = onClick,
            ).background(Cozy.color.satelliteRed)

    Box(modifier, contentAlignment = Alignment.Center) {
        Icon(
            painter = painterResource(R.drawable.dial_handset),
            contentDescription = contentDescription,
            modifier = Modifier.size(Cozy.dimension.grid6),
            tint = Cozy.color.onCritical,
        )
    }
}
