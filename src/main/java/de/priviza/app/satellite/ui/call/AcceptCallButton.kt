/*
 * Draws a round green button for accepting a call, with a phone icon centred inside it. A single
 * label does double duty. It serves as the accessibility label of the click action and as the
 * icon's content description. When no label is passed, it defaults to a string resource.
 */
package de.priviza.app.satellite.ui.call

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
fun AcceptCallButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    label: String = stringResource(R.string.call_accept_label)
) {
    // Clipping before `clickable` and `background` keeps both the ripple and the green fill inside
    // the circle. Equal width and height of grid10 make the clip a true circle rather than an
    // oval.
    Box(
        modifier = modifier
            .width(Cozy.dimension.grid10)
            .height(Cozy.dimension.grid10)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClickLabel = label,
                onClick = onClick
            )
            .background(Cozy.color.satelliteGreen),
        contentAlignment = Alignment.Center
    ) {
        // The icon is grid6, which is smaller than the grid10 circle, so centring leaves a green
        // margin around it.
        Icon(
            modifier = Modifier.size(Cozy.dimension.grid6),
            painter = painterResource(R.drawable.dial_call_40x40),
            tint = Cozy.color.onSuccess,
            contentDescription = label
        )
    }
}
