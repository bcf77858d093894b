/*
 * Wraps Material 3's ListItem with a 64dp minimum height, rounded clipping and a container color
 * defaulting to the Cozy theme's surface1. One overload adds tap and optional long-press handling
 * with a ripple, and the other draws the same shape with no click handling. Both extend the
 * caller's modifier, build colors from containerColor and pass the rest to the Material 3
 * ListItem.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    containerColor: Color = Cozy.color.surface1,
    elevation: Dp = 4.dp,
    headlineContent: @Composable () -> Unit,
) {
    // The caller's modifier comes first, then the minimum height, then the clip, so the ripple
    // from combinedClickable stays inside the rounded shape. The elevation value only sets the
    // corner radius (4.dp gives 4dp corners) and casts no shadow.
    val clickableModifier =
        modifier
            .defaultMinSize(minHeight = 64.dp)
            .clip(RoundedCornerShape(elevation))
            .combinedClickable(
                enabled = enabled,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
                onLongClick = onLongClick
            )
    val colors = ListItemDefaults.colors(containerColor = containerColor)
    // Only the Material 3 ListItem takes a colors argument, so this call resolves to it and not to
    // either overload here.
    return ListItem(
        headlineContent = headlineContent,
        modifier = clickableModifier,
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        colors = colors
    )
}

@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    containerColor: Color = Cozy.color.surface1,
    elevation: Dp = 4.dp,
    headlineContent: @Composable () -> Unit,
) {
    // This is the same chain as the clickable overload without combinedClickable, so the item
    // gives no ripple or click response.
    val elevatedModifier =
        modifier
            .defaultMinSize(minHeight = 64.dp)
            .clip(RoundedCornerShape(elevation))
    val colors = ListItemDefaults.colors(containerColor = containerColor)
    return ListItem(
        headlineContent = headlineContent,
        modifier = elevatedModifier,
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        colors = colors
    )
}
