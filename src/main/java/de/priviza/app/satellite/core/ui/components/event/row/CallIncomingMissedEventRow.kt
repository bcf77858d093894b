/*
 * Renders a missed incoming call as a swipeable row by delegating to SwipeableEventRow with the
 * CallIncomingMissed icon. Unlike the plain incoming row, the subline is not a parameter but a
 * fixed string resource. onCallSwipe has no default, so every caller must supply a start-swipe
 * action. The dropdown's expanded state is held by the caller and passed in together with its
 * setter.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R

/**
 * Row for incoming calls, which were missed by the user.
 */
@Composable
fun CallIncomingMissedEventRow(
    headline: AnnotatedString,
    isRead: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    onDoneSwipe: () -> Unit,
    onCallSwipe: () -> Unit,
    startThreshold: Dp,
    swipeContentStart: @Composable () -> Unit,
    endThreshold: Dp,
    dropdownMenuItems: @Composable () -> Unit,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // stringResource resolves the subline during composition, so its text follows the current
    // configuration's locale. The thresholds become startWidth and endWidth, and the call and done
    // handlers are bound to the start and end swipes.
    SwipeableEventRow(
        headline = headline,
        subline = stringResource(R.string.event_call_incoming_missed_subline),
        icon = EventRowIcon.CallIncomingMissed,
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
