/*
 * Draws a round 40dp button around caller-supplied content, running one callback on tap and an
 * optional one on long press. All styling and click handling sit in one modifier chain on a single
 * Box, which centers the content.
 */
package de.priviza.app.satellite.core.ui.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Passing null for onLongClick leaves long presses without an action, and enabled set to false
 * turns off both callbacks.
 */
@Composable
fun LongClickableIconButton(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = Cozy.color.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first and wraps everything else. minimumInteractiveComponentSize
    // precedes size, so the touch target can grow to the Material minimum while the drawn circle
    // stays 40dp. clip precedes background, so the fill is circular. The 20dp ripple radius is
    // half the 40dp size, so the ripple matches the circle.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .size(40.dp)
            .clip(CircleShape)
            .background(containerColor)
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
                interactionSource = interactionSource,
                enabled = enabled,
                indication = ripple(bounded = false, radius = 20.dp),
                role = Role.Button,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Content is centered by contentAlignment and not sized, so it keeps its own measured size
        // inside the circle.
        content()
    }
}
