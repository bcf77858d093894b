/*
 * Wraps row content in a swipe box that never dismisses. Dragging past a fraction of the row width
 * arms an action and fires haptic feedback; on release it calls onStartSwipe or onEndSwipe, and
 * the row springs back. A snapshot flow watches the drag offset and sets isSwipeThresholdReached.
 * That state drives the haptic effect, the animated base offset of the swipe content and the
 * overshoot computed during composition. The background reads the box's target value to pick the
 * color, inset and swipe content, and uses a spacer so the content follows the finger once armed.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.abs

@Composable
fun SwipeActions(
    startColor: Color,
    endColor: Color,
    swipeContentStart: @Composable () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    startInset: Dp,
    endInset: Dp,
    swipeThreshold: Float,
    modifier: Modifier = Modifier,
    enabledDirections: ImmutableSet<SwipeToDismissBoxValue> =
        persistentSetOf(
            SwipeToDismissBoxValue.EndToStart,
            SwipeToDismissBoxValue.StartToEnd,
        ),
    onStartSwipe: () -> Unit = {},
    onEndSwipe: () -> Unit = {},
    content: @Composable RowScope.() -> Unit = {},
) {
    BoxWithConstraints(modifier = modifier) {
        // Row width in px, recomputed only when the measured max width changes.
        val width = remember(constraints.maxWidth) { constraints.maxWidth.toFloat() }
        // swipeThreshold is a fraction of the width, for example 0.25 at 1000 px gives 250 px.
        val swipeThresholdInPx = remember(constraints.maxWidth, swipeThreshold) { swipeThreshold * width }

        // Direction whose threshold the current offset has passed, or null while the drag stays
        // within it; only the offset collector below writes it.
        var isSwipeThresholdReached by
            remember {
                mutableStateOf<SwipeToDismissBoxValue?>(null)
            }

        // Base offset of the swipe content in px: 0 while unarmed, animating to the threshold
        // distance once armed.
        val swipeContentFixedOffsetInPx = remember { Animatable(0f) }

        // How far the swipe has gone beyond the threshold, in px
        val swipeOvershootInPx = remember { mutableFloatStateOf(0f) }

        val updatedOnStartSwipe = rememberUpdatedState(onStartSwipe)
        val updatedOnEndSwipe = rememberUpdatedState(onEndSwipe)

        val scope = rememberCoroutineScope()

        // The box never settles in a dismissed state; a swipe past the threshold only triggers the callback
        val dismissState =
            rememberSwipeToDismissBoxState(confirmValueChange = { newDismissValue ->
                scope.launch {
                    // The state is read when the coroutine runs, so a release that never crossed
                    // the threshold triggers no callback.
                    if (isSwipeThresholdReached == null) return@launch
                    when (newDismissValue) {
                        SwipeToDismissBoxValue.StartToEnd -> updatedOnStartSwipe.value()
                        SwipeToDismissBoxValue.EndToStart -> updatedOnEndSwipe.value()
                        else -> Unit
                    }
                }
                false
            })

        val haptic = LocalHapticFeedback.current

        // Keyed on the value, so switching straight from one direction to the other vibrates
        // again, while dropping back to null does not.
        LaunchedEffect(isSwipeThresholdReached) {
            if (isSwipeThresholdReached != null) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }

        // The collector restarts whenever a new callback instance is passed in.
        LaunchedEffect(onStartSwipe, onEndSwipe) {
            snapshotFlow {
                // requireOffset throws until the box has an offset; runCatching turns that into
                // null and filterNotNull drops it.
                runCatching { dismissState.requireOffset() }
                    .getOrNull()
            }
                .filterNotNull()
                .collect { offset ->
                    isSwipeThresholdReached =
                        when {
                            // With width 1000 and threshold 0.25: offset 300 gives StartToEnd,
                            // -300 gives EndToStart, and 100 gives null. The comparisons are
                            // strict, so exactly 250 stays null.
                            offset > swipeThreshold * width -> SwipeToDismissBoxValue.StartToEnd
                            offset < -(swipeThreshold * width) -> SwipeToDismissBoxValue.EndToStart
                            else -> null
                        }
                }
        }

        LaunchedEffect(isSwipeThresholdReached) {
            val target =
                if (isSwipeThresholdReached != null) abs((swipeThreshold * width)) else 0f
            swipeContentFixedOffsetInPx.animateTo(target)
        }

        // Computed during composition, so reading the offset here recomposes on every drag frame
        // while armed. The offset is only read once the collector has already read it
        // successfully. For example, offset -300 with a 250 px threshold gives 50.
        swipeOvershootInPx.floatValue =
            if (isSwipeThresholdReached != null) abs(dismissState.requireOffset()) - swipeThresholdInPx else 0f

        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {
                Box {
                    // Color follows the box's target value; Settled draws nothing visible.
                    val color =
                        when (dismissState.targetValue) {
                            SwipeToDismissBoxValue.StartToEnd -> startColor
                            SwipeToDismissBoxValue.EndToStart -> endColor
                            SwipeToDismissBoxValue.Settled -> Color.Transparent
                        }
                    Box(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(color),
                    )
                    // Anchors the swipe content to the edge the row is dragged away from.
                    val horizontalArrangement =
                        when (dismissState.targetValue) {
                            SwipeToDismissBoxValue.StartToEnd -> Arrangement.Start
                            SwipeToDismissBoxValue.EndToStart -> Arrangement.End
                            else -> Arrangement.SpaceBetween
                        }
                    // The inset is subtracted from the spacer, so the content sits that much
                    // closer to its edge.
                    val inset =
                        when (dismissState.targetValue) {
                            SwipeToDismissBoxValue.StartToEnd -> startInset
                            SwipeToDismissBoxValue.EndToStart -> endInset
                            else -> 0.dp
                        }
                    val density = LocalDensity.current
                    // Pushes the swipe content along with the swipe once the threshold is reached
                    val spacerWidth =
                        with(density) {
                            // With density 2, a 250 px base offset is 125 dp and a 50 px overshoot
                            // is 25 dp; with a 16 dp inset the spacer is 134 dp.
                            swipeContentFixedOffsetInPx.value.toDp() + swipeOvershootInPx.floatValue.toDp()
                        } - inset
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = horizontalArrangement,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        when (dismissState.targetValue) {
                            // The spacer comes before the content here, pushing it away from the
                            // start edge; for EndToStart it comes after, pushing the content away
                            // from the end edge.
                            SwipeToDismissBoxValue.StartToEnd -> {
                                Spacer(Modifier.size(spacerWidth, 0.dp))
                                swipeContentStart()
                            }
                            SwipeToDismissBoxValue.EndToStart -> {
                                swipeContentEnd()
                                Spacer(Modifier.size(spacerWidth, 0.dp))
                            }
                            else -> Unit
                        }
                    }
                }
            },
            enableDismissFromEndToStart =
                SwipeToDismissBoxValue.EndToStart in enabledDirections,
            enableDismissFromStartToEnd =
                SwipeToDismissBoxValue.StartToEnd in enabledDirections,
            content = content,
        )
    }
}
