/*
 * Makes a swipeable event row with the voicemail icon by passing every argument through to
 * SwipeableEventRow. Swipe content and widths are required here.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * Unlike SwipeableEventRow, this one needs onClick, both swipe contents, both widths and the
 * dropdown items. Only onSwipeStart and modifier keep defaults.
 */
@Composable
fun VoicemailEventRow(
    headline: AnnotatedString,
    subline: String,
    isUnread: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    swipeContentEnd: @Composable () -> Unit,
    onDoneSwipe: () -> Unit,
    endWidth: Dp,
    swipeContentStart: @Composable () -> Unit,
    startWidth: Dp,
    dropdownMenuItems: @Composable () -> Unit,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onSwipeStart: () -> Unit = {},
) {
    // The icon is always EventRowIcon.Voicemail, and onDoneSwipe becomes onSwipeEnd, so it runs on
    // the end-side swipe.
    SwipeableEventRow(
        headline = headline,
        subline = subline,
        icon = EventRowIcon.Voicemail,
        isUnread = isUnread,
        modifier = modifier,
        formattedTime = formattedTime,
        isDropdownExpanded = isDropdownExpanded,
        dropdownMenuItems = dropdownMenuItems,
        setIsDropdownExpanded = setIsDropdownExpanded,
        swipeContentStart = swipeContentStart,
        swipeContentEnd = swipeContentEnd,
        startWidth = startWidth,
        endWidth = endWidth,
        onSwipeStart = onSwipeStart,
        onSwipeEnd = onDoneSwipe,
        onClick = onClick,
    )
}
