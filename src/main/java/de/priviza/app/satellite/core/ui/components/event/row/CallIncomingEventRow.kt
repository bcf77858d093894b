/*
 * Renders an incoming-call event as a swipeable row by passing its arguments straight to
 * SwipeableEventRow with the CallIncoming icon. Swipe handling, layout and the dropdown live
 * there, while the caller supplies the subline text and owns the dropdown's expanded state through
 * isDropdownExpanded and setIsDropdownExpanded.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * Row for incoming calls.
 */
@Composable
fun CallIncomingEventRow(
    headline: AnnotatedString,
    subline: String,
    isRead: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    onDoneSwipe: () -> Unit,
    dropdownMenuItems: @Composable () -> Unit,
    startThreshold: Dp,
    swipeContentStart: @Composable () -> Unit,
    endThreshold: Dp,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onCallSwipe: () -> Unit = { },
) {
    // The call handler is bound to the start edge and the done handler to the end edge, with the
    // thresholds passed as widths. Because onCallSwipe defaults to a no-op, a start swipe does
    // nothing unless a caller passes a handler.
    SwipeableEventRow(
        headline = headline,
        subline = subline,
        icon = EventRowIcon.CallIncoming,
        isUnread = isRead,
        modifier = modifier,
        swipeContentEnd = swipeContentEnd,
        formattedTime = formattedTime,
        onClick = onClick,
        onSwipeStart = onCallSwipe,
        onSwipeEnd = onDoneSwipe,
        endWidth = endThreshold,
        startWidth = startThreshold,
        swipeContentStart = swipeContentStart,
        dropdownMenuItems = dropdownMenuItems,
        isDropdownExpanded = isDropdownExpanded,
        setIsDropdownExpanded = setIsDropdownExpanded,
    )
}
