package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import common.defaultAction
import de.priviza.app.satellite.core.ui.components.event.row.SwipeActions
import de.priviza.app.satellite.core.ui.theme.Cozy
import z1.v1_2

/**
 * Swipe rows with no icons. Only the colors and widths show behind the message, and both sides
 * default to 48.dp.
 */
@Composable
internal fun SwipeableMarketingMessage(
    modifier: Modifier = Modifier,
    startActionWidth: Dp = 48.dp,
    endActionWidth: Dp = 48.dp,
    onStartSwipe: () -> Unit = defaultAction(),
    onEndSwipe: () -> Unit = defaultAction(),
    content: @Composable () -> Unit = {},
) {
    // Both sides use the same background color source.
    val startBackgroundColor = v1_2.b.f()
    val endBackgroundColor = v1_2.b.f()

    SwipeActions(
        startActionBackgroundColor = startBackgroundColor,
        endActionBackgroundColor = endBackgroundColor,
        startActionIcon = {},
        endActionIcon = {},
        startActionWidth = startActionWidth,
        endActionWidth = endActionWidth,
        springMagnetSwipeLimit = 0.4f,
        modifier = modifier,
        onStartSwipe = onStartSwipe,
        onEndSwipe = onEndSwipe,
    ) {
        // The content gets the surface color behind it and is placed at the start, vertically
        // centered.
        Box(
            modifier = Modifier.background(Cozy.color.surface),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
    }
}
