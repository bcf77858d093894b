/*
 * Holds composable lambdas in an object for the state shown after filtering leaves no open events.
 * One is a checkmark badge that needs an AnimatedVisibilityScope receiver, so it must be invoked
 * inside such a scope. The other is a preview of the overview with no open events left. Being vals
 * on an object, each lambda is created once and the same instance is reused on every composition.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.core.ui.icons.BigCheckmark
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object ComposableSingletonsEmptyAfterFilterByOpenEventsState {

    /**
     * The success badge that slides in over the placeholder rows.
     */
    internal val successBadge: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        // Padding comes before size, so the 8dp top and 24dp end offsets lie outside the 32dp
        // circle. Background comes after size, so it paints only that 32dp circle in the surface
        // color.
        Box(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    end = 24.dp,
                )
                .size(32.dp)
                .background(Cozy.color.surface, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Padding 4dp then size 24dp gives a 32dp footprint centered in the outer circle, so
            // the 24dp success disc leaves a 4dp surface-colored ring around it.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .size(24.dp)
                    .background(Cozy.color.success, CircleShape),
            )
            // Drawn after the disc, so it sits on top, and at 32dp it spans the whole badge.
            Icon(
                imageVector = Cozy.icon.BigCheckmark,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Cozy.color.onSuccess,
            )
        }
    }

    /**
     * Renders the overview content for the no-open-events-left state, with the picker at its start
     * position.
     */
    private val preview: @Composable () -> Unit = @Composable {
        InboxOverviewContentForPreview(
            InboxOverviewEventsUiState.NoOpenEventsLeft,
            SegmentedPickerPosition.Start,
        )
    }
}
