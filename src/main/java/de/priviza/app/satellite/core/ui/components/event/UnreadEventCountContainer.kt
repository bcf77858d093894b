/*
 * Renders a clickable badge on the critical colour whose text is the unread count, shortened for
 * display to at most two digits.
 */
package de.priviza.app.satellite.core.ui.components.event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A round badge with the number of unread events in the other channels. Counts above 99 show as
 * "99+".
 */
@Composable
fun UnreadEventCountContainer(
    unreadEventCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters here. The 12dp start padding lies outside the clickable area.
    // clip comes before clickable, so the ripple stays round. The inner padding follows
    // background, so the number has room inside the circle. With a 24dp minimum, short counts stay
    // round, while wider text stretches the badge into a pill.
    Box(
        modifier = modifier
            .padding(start = 12.dp)
            .defaultMinSize(minWidth = 24.dp, minHeight = 24.dp)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .background(Cozy.color.critical)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // For example, 100 shows "99+" and 99 shows "99". Zero or negative counts are shown
        // unchanged.
        Text(
            text = if (unreadEventCount > 99) "99+" else unreadEventCount.toString(),
            color = Cozy.color.onCritical,
            style = Cozy.typo.labelMedium,
        )
    }
}
