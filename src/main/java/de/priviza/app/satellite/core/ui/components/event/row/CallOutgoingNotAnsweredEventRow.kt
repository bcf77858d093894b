/*
 * Shows an unanswered outgoing call by taking its subline from a string resource and passing the
 * rest to SwipeableEventRow. It uses the same CallOutgoing icon as the plain outgoing row, so its
 * fixed subline text is the only visible difference. The failed variant has its own icon instead.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import de.priviza.app.satellite.core.ui.R

/**
 * These are the same parameters as the failed-call row, with no subline. The swipe and dropdown
 * arguments pass through unchanged apart from their names.
 */
@Composable
internal fun CallOutgoingNotAnsweredEventRow(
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
    // The text is looked up on each composition from the current resources, so it follows the
    // active locale.
    val subline = stringResource(R.string.event_call_missed_outgoing_call_sub_line)

    // isHighlighted is forwarded as isUnread, and onSwiped as onSwipeStart, which is a no-op
    // unless the caller supplies one.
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
