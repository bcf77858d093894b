/*
 * Draws a vertical strip of section characters beside a list and lets a vertical drag pick one
 * section. When no drag is active, the thumb position and the current character follow
 * scrollPositionRatio from the caller. During a drag, the touch's fraction of the component height
 * drives both, and onFastScrollTo gets the chosen character on every drag event. A highlight pill
 * and a bubble with the current character share thumbOffset, so they move together.
 */
package de.priviza.app.satellite.app.contacts

import android.os.Build
import android.view.HapticFeedbackConstants

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.minMax
import de.priviza.app.satellite.core.ui.util.nonScaled

import kotlin.math.floor

import kotlinx.collections.immutable.ImmutableList

/**
 * A fast scroll component that allows scrolling to specific sections in the contacts list.
 * This composable draws a vertical bar of section characters that can be dragged to scroll.
 *
 * @param slotList The list of characters representing the sections
 * @param scrollPositionRatio A Float between 0 and 1 representing the current scroll position
 * @param onFastScrollTo Called when the user drags the scrollbar
 * @param isVisible Whether the scrollbar should always be visible
 */
@Composable
fun FastScroller(
    slotList: ImmutableList<Char>,
    modifier: Modifier = Modifier,
    scrollPositionRatio: Float = 0f,
    onFastScrollTo: (Char) -> Unit = { },
    isVisible: Boolean = false
) {
    // Ratio from 0 to 1 at which the pill and bubble are drawn. It is remembered so values written
    // by drag events survive recomposition.
    val positionToDraw = remember { mutableFloatStateOf(scrollPositionRatio) }
    val isInDragMode = remember { mutableStateOf(false) }
    // Plain local rather than state. It starts at 0, so a first drag event that lands in slot 0
    // gives no haptic tick.
    var lastSlot = 0
    val slots = remember { mutableStateOf(emptyList<Char>()) }

    // Reassigned on every composition, so the gesture handler reads the newest list through this
    // remembered holder even though pointerInput(Unit) is never restarted.
    slots.value = slotList

    // Falls back to '&' just to let the Composable render
    val currentSlot = remember { mutableStateOf(slots.value.firstOrNull() ?: '&') }

    // While dragging, the caller's ratio is ignored so the thumb stays under the finger instead of
    // following the list scroll that onFastScrollTo triggers.
    if (isInDragMode.value.not()) {
        positionToDraw.floatValue = scrollPositionRatio

        // We update the slot only when we don't drag
        if (slots.value.isNotEmpty() && scrollPositionRatio.isFinite()) {
            // With 26 slots and ratio 0.5, floor(13.0) gives index 13. At ratio 1.0, floor gives
            // 26, which minMax bounds by size - 1 = 25.
            val slotIndex =
                floor(slots.value.size * scrollPositionRatio).toInt()
                    .minMax(0, slots.value.size - 1)
            currentSlot.value = slots.value[slotIndex]
        } else {
            // An empty list or a NaN or infinite ratio leaves '&' so the bubble still has text.
            currentSlot.value = '&'
        }
    }

    val padding = 16.dp
    val haptic = LocalHapticFeedback.current
    val view = LocalView.current

    val thumbSize = 48.dp
    val rightPadding = 12.dp

    val innerShadowHeight = 8.dp
    val shadowBorderWidth = 8.dp

    // Stays shown while dragging or when isVisible is true. The exit fade starts 1000 ms after
    // both turn false and then runs for 300 ms.
    AnimatedVisibility(
        visible = isInDragMode.value || isVisible,
        modifier = modifier
            .fillMaxHeight()
            .width(padding + thumbSize + rightPadding)
            .pointerInput(Unit) {
                // Each drag event sets isInDragMode from change.pressed. It turns y into a
                // fraction of the component's pixel height: on a 1000 px height, y = 250 gives
                // 0.25, and with 4 slots floor(1.0) selects index 1.
                detectVerticalDragGestures(
                    onDragStart = {
                        isInDragMode.value = true
                    },
                    onDragEnd = { isInDragMode.value = false },
                    onDragCancel = { isInDragMode.value = false },
                    onVerticalDrag = { change, _ ->
                        isInDragMode.value = change.pressed

                        val pos = (change.position.y / size.height).minMax(0f, 1f)
                        positionToDraw.floatValue = pos
                        if (slots.value.isEmpty()) return@detectVerticalDragGestures
                        val slotIndex =
                            floor(slots.value.size * pos).toInt().minMax(0, slots.value.size - 1)
                        currentSlot.value = slots.value[slotIndex]
                        onFastScrollTo(slots.value[slotIndex])

                        // Haptic feedback only when the slot changes
                        if (lastSlot != slotIndex) {
                            // Reached only when the slot index differs from the previous drag
                            // event's index, so moving inside one slot gives no repeated ticks.
                            haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
                            // SEGMENT_FREQUENT_TICK is available from API 34 (UPSIDE_DOWN_CAKE),
                            // so older devices use KEYBOARD_TAP. This view feedback fires in
                            // addition to the Compose haptic above.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)
                            } else {
                                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                            }
                        }
                        lastSlot = slotIndex
                    }
                )
            },
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(durationMillis = 300, delayMillis = 1000, easing = LinearEasing))
    ) {
        BoxWithConstraints {
            val lineHeight = 32.dp
            // Travel is the height minus the pill height and both 8 dp insets, so ratio 1 puts the
            // pill at the bottom. On a 600 dp height at ratio 0.5: (600 - 32 - 8 - 8) * 0.5 = 276
            // dp.
            val thumbOffset =
                (maxHeight - lineHeight - innerShadowHeight - shadowBorderWidth) * positionToDraw.floatValue

            // The track is 16 dp wide and starts after the 48 dp thumb area. SpaceBetween spreads
            // the characters over the full height whatever their count, so a slot's drawn row
            // matches its index fraction only roughly.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        start = thumbSize,
                        top = 8.dp,
                        end = rightPadding,
                        bottom = 8.dp
                    )
                    .width(padding)
                    .background(color = Cozy.color.fastscrollContainer, shape = CircleShape),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                slots.value.forEach { slot ->
                    Text(
                        text = slot.toString(),
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.labelMedium.nonScaled()
                    )
                }
            }

            val bubbleSize = 48.dp

            // The pill sits at x = thumbSize, directly over the track. innerShadowHeight shifts it
            // down past the track's top inset.
            AnimatedVisibility(
                visible = isInDragMode.value,
                modifier = Modifier.offset(x = thumbSize, y = innerShadowHeight + thumbOffset),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    Modifier
                        .size(width = padding, height = lineHeight)
                        .background(
                            color = Cozy.color.primaryNew
                                .copy(alpha = 0.7f),
                            shape = CircleShape
                        )
                )
            }

            // The negative x places the bubble to the left of the track. The y offset centres the
            // 48 dp bubble on the 32 dp pill: innerShadowHeight + thumbOffset - 24 + 16.
            AnimatedVisibility(
                visible = isInDragMode.value,
                modifier = Modifier.offset(
                    x = -rightPadding - padding - 18.dp,
                    y = innerShadowHeight - bubbleSize / 2f + lineHeight / 2f + thumbOffset
                ),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .size(bubbleSize)
                        .background(
                            color = Cozy.color.primaryNew,
                            shape = CircleShape
                        )
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows currentSlot, which drag events update directly. Outside a drag, it
                    // comes from the caller's scroll ratio instead.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(),
                        text = currentSlot.value.toString(),
                        style = Cozy.typo.headlineSmall,
                        color = Cozy.color.onPrimaryNew,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
