package de.priviza.app.satellite.core.ui.components.event.row

import a3.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R

/**
 * Row for incoming calls that were transferred.
 */
@Composable
fun CallIncomingTransferredEventRow(
    headline: d_2,
    isRead: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    onDoneSwipe: () -> Unit,
    startThreshold: Float,
    swipeContentStart: @Composable () -> Unit,
    endThreshold: Float,
    dropdownMenuItems: @Composable () -> Unit,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onCallSwipe: () -> Unit = { },
) {
    // The icon is EventRowIcon.CallTransferred rather than an incoming-specific one. The subline
    // is always the transferred string resource. onCallSwipe defaults to an empty lambda, so the
    // call swipe runs no action unless a caller passes one.
    SwipeableEventRow(
        headline = headline,
        subline = stringResource(R.string.event_call_incoming_transferred_subline),
        icon = EventRowIcon.CallTransferred,
        isRead = isRead,
        modifier = modifier,
        formattedTime = formattedTime,
        onClick = onClick,
        onCallSwipe = onCallSwipe,
        onDoneSwipe = onDoneSwipe,
        endThreshold = endThreshold,
        startThreshold = startThreshold,
        swipeContentStart = swipeContentStart,
        swipeContentEnd = swipeContentEnd,
        dropdownMenuItems = dropdownMenuItems,
        isDropdownExpanded = isDropdownExpanded,
        setIsDropdownExpanded = setIsDropdownExpanded,
    )
}
