/*
 * Renders a clickable, rounded row that pairs an icon with a single-line label, both tinted with
 * one caller-supplied color. Clicks go straight to the caller's onClick.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier comes first in the chain, before clipping and clicking, so any padding it
 * adds sits outside the ripple area. onClick defaults to a no-op.
 */
@Composable
fun UserSwitchChip(
    icon: ImageVector,
    title: String,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Remembered so the same interaction source survives recomposition and the ripple keeps
    // tracking presses.
    val indicationSource = remember { MutableInteractionSource() }

    Row(
        modifier =
            modifier
                .clip(RoundedCornerShape(14.dp))
                .clickable(
                    interactionSource = indicationSource,
                    indication = ripple(),
                    onClick = onClick,
                ).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so accessibility relies on the text beside it.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color,
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Truncates to one unwrapped line with an ellipsis, so a long title never makes the chip
        // taller.
        Text(
            text = title,
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
