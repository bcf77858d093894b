/*
 * Shows an outgoing-call entry in an event list by passing every argument to SwipeableEventRow
 * with the CallOutgoing icon. The caller supplies both text lines, so nothing is computed here.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * The parameter names differ from the callee's: isHighlighted becomes isUnread, startThreshold and
 * endThreshold become startWidth and endWidth, and onDoneSwipe and onSwiped map to onSwipeEnd and
 * onSwipeStart.
 */
@Composable
internal fun CallOutgoingEventRow(
    headline: AnnotatedString,
    subline: String,
    isHighlighted: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    onDoneSwipe: () -> Unit,
    startThreshold: Dp,
    swipeContentStart: @Composable () -> Unit,
    endThreshold: Dp,
    dropdownMenuItems: @Composable () -> Unit,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onSwiped: () -> Unit = {},
) {
    // onSwiped defaults to an empty lambda, so a caller that leaves it out hands SwipeableEventRow
    // a no-op for onSwipeStart.
    SwipeableEventRow(
        headline = headline,
        subline = subline,
        icon = EventRowIcon.CallOutgoing,
        isUnread = isHighlighted,
        formattedTime = formattedTime,
        onClick = onClick,
        swipeContentEnd = swipeContentEnd,
        onSwipeEnd = onDoneSwipe,
        startWidth = startThreshold,
        swipeContentStart = swipeContentStart,
        endWidth = endThreshold,
        setIsDropdownExpanded = setIsDropdownExpanded,
        dropdownMenuItems = dropdownMenuItems,
        isDropdownExpanded = isDropdownExpanded,
        modifier = modifier,
        onSwipeStart = onSwiped,
    )
}
