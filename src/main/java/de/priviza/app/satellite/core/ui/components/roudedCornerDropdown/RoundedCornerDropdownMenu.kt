/*
 * Shows caller-supplied content in a focusable popup that fades in and out, with the expanded flag
 * driving a transition state. The popup stays composed until the fade-out has finished. Dismiss
 * requests from the popup go only to onDismiss, so the caller has to set expanded to false there,
 * because the flag alone decides visibility.
 */
package de.priviza.app.satellite.core.ui.components.roudedCornerDropdown

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.foundation.shape.RoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy

private val CORNER_RADIUS = 16.dp

@Composable
fun RoundedCornerDropdownMenu(
    onDismiss: () -> Unit,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopEnd,
    content: @Composable (() -> Unit) = {},
) {
    // Remembered so the animation state survives recomposition; starting at false makes the first
    // show fade in rather than appear at once.
    val visibleState = remember { MutableTransitionState(false) }
    // Set on every recomposition to retarget the animation; after expanded turns false,
    // currentState stays true until the fade-out ends.
    visibleState.targetState = expanded

    // Keep the popup shown while visible or while the exit animation is still running
    if (visibleState.currentState || visibleState.targetState || !visibleState.isIdle) {
      // Being focusable lets the popup take focus, so outside taps and back presses reach
      // onDismissRequest.
      Popup(
        alignment = alignment,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true),
    ) {
        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The Surface's own elevations are zero, so the shadow modifier draws the only shadow,
            // inside the 16dp padding and within the clipped corners.
            Surface(
                modifier = modifier
                    .clip(RoundedCornerShape(CORNER_RADIUS))
                    .padding(16.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(CORNER_RADIUS),
                    ),
                shape = RoundedCornerShape(CORNER_RADIUS),
                color = Cozy.color.surface1,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                border = null,
            ) {
                // Content is placed as given, with no column or scrolling added.
                content()
            }
        }
    }
    }
}
