/*
 * Builds an event row that can be swiped in both directions by putting EventRow inside
 * SwipeActions. The row data and dropdown callbacks go to EventRow unchanged, and the swipe
 * content, widths and callbacks go to SwipeActions. startWidth and endWidth become the start and
 * end insets.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * With the defaults, both swipe sides have zero inset, show empty content and do nothing on swipe.
 * The caller owns the dropdown state and must flip isDropdownExpanded through
 * setIsDropdownExpanded. isUnread is what sets EventRow's isMenuVisible.
 */
@Composable
fun SwipeableEventRow(
    headline: AnnotatedString,
    subline: String,
    icon: EventRowIcon,
    isUnread: Boolean,
    formattedTime: String,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    swipeContentStart: @Composable () -> Unit = {},
    swipeContentEnd: @Composable () -> Unit = {},
    startWidth: Dp = 0.dp,
    endWidth: Dp = 0.dp,
    onSwipeStart: () -> Unit = {},
    onSwipeEnd: () -> Unit = {},
    dropdownMenuItems: @Composable () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The start side always uses the success colour and the end side primaryNew. swipeThreshold is
    // fixed at 0.4, and onSwipeEnd is passed on as onEndSwipe.
    SwipeActions(
        startColor = Cozy.color.success,
        endColor = Cozy.color.primaryNew,
        modifier = modifier,
        swipeContentStart = swipeContentStart,
        swipeContentEnd = swipeContentEnd,
        startInset = startWidth,
        endInset = endWidth,
        swipeThreshold = 0.4f,
        content = {
            EventRow(
                headline = headline,
                subline = subline,
                icon = icon,
                isMenuVisible = isUnread,
                formattedTime = formattedTime,
                isDropdownExpanded = isDropdownExpanded,
                dropdownContent = dropdownMenuItems,
                setIsDropdownExpanded = setIsDropdownExpanded,
                onClick = onClick,
            )
        },
        onStartSwipe = onSwipeStart,
        onEndSwipe = onSwipeEnd,
    )
}
