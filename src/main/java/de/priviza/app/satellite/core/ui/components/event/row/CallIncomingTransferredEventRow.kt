/*
 * Renders a transferred incoming call as a swipeable row through SwipeableEventRow, using the
 * CallTransferred icon and a fixed subline from string resources. As in the plain incoming row,
 * onCallSwipe defaults to a no-op, so the start swipe has no action unless a caller passes one.
 * The done swipe, the dropdown items and the dropdown's expanded state all come from the caller.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R

/**
 * Row for incoming calls that were transferred.
 */
@Composable
fun CallIncomingTransferredEventRow(
    headline: AnnotatedString,
    isRead: Boolean,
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
    onCallSwipe: () -> Unit = { },
) {
    // The same parameter mapping as the other call rows applies here: startThreshold and
    // endThreshold become the widths of the start and end swipe areas, and onCallSwipe and
    // onDoneSwipe are bound to those two edges.
    SwipeableEventRow(
        headline = headline,
        subline = stringResource(R.string.event_call_incoming_transferred_subline),
        icon = EventRowIcon.CallTransferred,
        isUnread = isRead,
        modifier = modifier,
        formattedTime = formattedTime,
        onClick = onClick,
        onSwipeStart = onCallSwipe,
        onSwipeEnd = onDoneSwipe,
        endWidth = endThreshold,
        startWidth = startThreshold,
        swipeContentStart = swipeContentStart,
        swipeContentEnd = swipeContentEnd,
        dropdownMenuItems = dropdownMenuItems,
        isDropdownExpanded = isDropdownExpanded,
        setIsDropdownExpanded = setIsDropdownExpanded,
    )
}
