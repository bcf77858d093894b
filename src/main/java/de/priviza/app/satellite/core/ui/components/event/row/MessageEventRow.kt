/*
 * Renders a message entry in an event list by handing all its inputs to SwipeableEventRow with the
 * message icon, so the row gets swipe content on both sides as well as a dropdown menu. The caller
 * owns the dropdown state: the row reads isDropdownExpanded and calls setIsDropdownExpanded to
 * change it.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

@Composable
fun MessageEventRow(
  headline: AnnotatedString,
  subline: String,
  unread: Boolean,
  formattedTime: String,
  onClick: () -> Unit,
  onDoneSwipe: () -> Unit,
  swipeContentEnd: @Composable () -> Unit,
  swipeEndWidth: Dp,
  swipeContentStart: @Composable () -> Unit,
  swipeStartWidth: Dp,
  dropdownMenuItems: @Composable () -> Unit,
  isDropdownExpanded: Boolean,
  setIsDropdownExpanded: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
  onSwipeEnd: () -> Unit = {},
) {
  // Swipe content and widths pair by side: the start content uses swipeStartWidth, and the end
  // content uses swipeEndWidth.
  SwipeableEventRow(
    headline = headline,
    subline = subline,
    icon = EventRowIcon.Message,
    isUnread = unread,
    formattedTime = formattedTime,
    endWidth = swipeEndWidth,
    startWidth = swipeStartWidth,
    isDropdownExpanded = isDropdownExpanded,
    swipeContentStart = swipeContentStart,
    swipeContentEnd = swipeContentEnd,
    setIsDropdownExpanded = setIsDropdownExpanded,
    modifier = modifier,
    onSwipeStart = onSwipeEnd,
    onSwipeEnd = onDoneSwipe,
    dropdownMenuItems = dropdownMenuItems,
    onClick = onClick,
  )
}
