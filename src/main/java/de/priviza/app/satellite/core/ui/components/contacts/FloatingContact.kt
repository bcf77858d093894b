/*
 * Draws a round icon with a rounded label holding the phone number, and the icon sits over the
 * start of the label. The one backgroundColor paints both the icon's ring and the label fill, so
 * changing it restyles both pieces together.
 */
package de.priviza.app.satellite.core.ui.components.contacts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun FloatingContact(
    modifier: Modifier = Modifier,
    phoneNumber: String = "0123 45678 900",
    @DrawableRes iconRes: Int = R.drawable.group_effort,
    contentScale: ContentScale = ContentScale.Crop,
    textColor: Color = Cozy.color.onSurface,
    backgroundColor: Color = Cozy.color.onSurface.copy(alpha = 0.5f)
) {
    // Negative spacing lets the round icon overlap the start of the label
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((-16).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // zIndex(2f) keeps the icon above the label where they overlap. Without it the label,
        // placed later in the Row, would draw over the icon.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .zIndex(2f)
                .border(2.dp, backgroundColor, CircleShape)
        ) {
            // The 2dp padding inside the 32dp image matches the 2dp border width, so the 28dp
            // picture stays inside the ring. A null contentDescription makes accessibility
            // services skip the image.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(2.dp)
                    .clip(CircleShape),
                contentScale = contentScale,
            )
        }
        // Only the end corners are rounded because the start edge lies under the icon. With the
        // -16dp spacing, the 24dp start padding leaves 8dp between the icon's edge and the text.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 0.dp))
                .background(color = backgroundColor)
                .padding(start = 24.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
        ) {
            Text(
                text = phoneNumber,
                modifier = Modifier,
                color = textColor,
                style = Cozy.typo.labelSmall
            )
        }
    }
}
