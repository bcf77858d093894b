/*
 * Wraps caller content in SwipeActions with red backing on both sides and a delete-button slot for
 * each direction. The inset widths and swipe callbacks are passed through unchanged, and the
 * content sits in a surface-coloured box.
 */
package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeActions
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Swiping either way shows a delete button on red behind the message. Both sides default to
 * 48.dp.
 */
@Composable
internal fun SwipeableMarketingMessage(
    modifier: Modifier = Modifier,
    startActionWidth: Dp = 48.dp,
    endActionWidth: Dp = 48.dp,
    onStartSwipe: () -> Unit = {},
    onEndSwipe: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Both directions use the same red, but SwipeActions takes a separate colour for each side.
    val startBackgroundColor = Color.Red
    val endBackgroundColor = Color.Red

    // startActionWidth and endActionWidth become the start and end insets, so changing one width
    // affects only its own side. The 0.4f threshold is fixed and cannot be set by callers.
    SwipeActions(
        startColor = startBackgroundColor,
        endColor = endBackgroundColor,
        swipeContentStart = ComposableSingletonsSwipeableMarketingMessageKt.deleteButton,
        swipeContentEnd = ComposableSingletonsSwipeableMarketingMessageKt.secondDeleteButton,
        startInset = startActionWidth,
        endInset = endActionWidth,
        swipeThreshold = 0.4f,
        modifier = modifier,
        onStartSwipe = onStartSwipe,
        onEndSwipe = onEndSwipe,
    ) {
        // The surface background sits under the content, and the content is aligned to the start
        // and centred vertically.
        Box(
            modifier = Modifier.background(Cozy.color.surface),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
    }
}
