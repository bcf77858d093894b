package de.priviza.app.satellite.core.ui.components.event.row

import a3.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Row for incoming calls.
 */
@Composable
fun CallIncomingEventRow(
    headline: d_2,
    subline: String,
    isRead: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    onDoneSwipe: () -> Unit,
    dropdownMenuItems: @Composable () -> Unit,
    startThreshold: Float,
    swipeContentStart: @Composable () -> Unit,
    endThreshold: Float,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onCallSwipe: () -> Unit = { },
) {
    // Only the icon is fixed here; the subline comes from the caller, unlike the missed and
    // transferred rows. onCallSwipe defaults to an empty lambda, so the call swipe runs no action
    // unless a caller passes one.
    SwipeableEventRow(
        headline = headline,
        subline = subline,
        icon = EventRowIcon.CallIncoming,
        isRead = isRead,
        modifier = modifier,
        swipeContentEnd = swipeContentEnd,
        formattedTime = formattedTime,
        onClick = onClick,
        onCallSwipe = onCallSwipe,
        onDoneSwipe = onDoneSwipe,
        endThreshold = endThreshold,
        startThreshold = startThreshold,
        swipeContentStart = swipeContentStart,
        dropdownMenuItems = dropdownMenuItems,
        isDropdownExpanded = isDropdownExpanded,
        setIsDropdownExpanded = setIsDropdownExpanded,
    )
}
