/*
 * Shows a horizontal row of selectable icons inside a BaseListItem, one for each AnnouncementIcon
 * entry, and reports a tap as that entry's name through onAvatarChange. This code does not store
 * the selection. The caller passes the current icon back in, and each item compares itself with it
 * to pick its animated colors.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.AnnouncementIcon

/**
 * Draws one icon centered on a 40dp circle. The circle and tint colors fade over 150 ms whenever
 * selected flips.
 */
@Composable
private fun AnimatedAvatarIcon(
    @DrawableRes resource: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor: Color by animateColorAsState(
        when (selected) {
            true -> Cozy.color.primaryNew
            else -> Cozy.color.surface2
        },
        animationSpec = tween(150)
    )

    val iconColor: Color by animateColorAsState(
        when (selected) {
            true -> Cozy.color.onPrimaryNew
            else -> Cozy.color.onSurface
        },
        animationSpec = tween(150)
    )

    // With indication = null a tap shows no ripple, so the color animation is the only feedback.
    // remember keeps one interaction source across recompositions.
    Box(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() }
        ),
        contentAlignment = Alignment.Center
    ) {
        // The circle is drawn before the Icon, so the 24dp icon sits on top of it.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(40.dp)
                .background(backgroundColor)
        )
        Icon(
            painter = painterResource(id = resource),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            tint = iconColor
        )
    }
}

@Composable
fun AvatarSelectionListItem(
    modifier: Modifier = Modifier,
    icon: AnnouncementIcon? = null,
    onAvatarChange: (String) -> Unit = {},
) {
    // Entries keep their enum declaration order, so the row shows them in that order.
    val icons = AnnouncementIcon.entries.toTypedArray()

    // clearAndSetSemantics with an empty block drops all semantics of the children. The row and
    // its icons therefore expose no accessibility content.
    BaseListItem(
        modifier = modifier.clearAndSetSemantics { },
        { },
        headlineContent = {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Entry names are unique, so the keys are stable. When icon is null, no item is
                // selected. The highlight only moves if the caller maps the reported name back and
                // passes in the new icon.
                items(icons, key = { it.name }) { currentIcon ->
                    AnimatedAvatarIcon(
                        resource = currentIcon.resource,
                        selected = icon == currentIcon,
                        onClick = {
                            onAvatarChange(
                                currentIcon.name
                            )
                        })
                }
            }
        },
    )
}
