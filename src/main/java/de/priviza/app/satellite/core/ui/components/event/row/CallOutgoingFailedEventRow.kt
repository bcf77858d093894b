/*
 * Shows a failed outgoing call as a swipeable event row. Unlike the plain outgoing row, it takes
 * no subline argument and fills that line from a fixed string resource. Everything else goes to
 * SwipeableEventRow with the CallOutgoingFailed icon.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import de.priviza.app.satellite.core.ui.R

/**
 * The parameters match CallOutgoingEventRow without subline. The same renames apply when
 * forwarding: isHighlighted to isUnread, the thresholds to widths, and onDoneSwipe and onSwiped to
 * onSwipeEnd and onSwipeStart.
 */
@Composable
internal fun CallOutgoingFailedEventRow(
    headline: AnnotatedString,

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
    // stringResource reads the text during composition from the current configuration, so the
    // subline follows locale changes on recomposition.
    val subline = stringResource(R.string.event_call_failed_sub_line)

    // Only the icon and the subline source set this call apart from the one in
    // CallOutgoingEventRow.
    SwipeableEventRow(
        headline = headline,
        subline = subline,
        icon = EventRowIcon.CallOutgoingFailed,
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
