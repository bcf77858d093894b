/*
 * Renders a note entry through the plain EventRow with the note icon, so unlike the message row it
 * has no swipe content, only a click action and a dropdown menu whose expanded state the caller
 * holds.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

@Composable
fun NoteEventRow(
  headline: AnnotatedString,
  subline: String,
  unread: Boolean,
  formattedTime: String,
  onClick: () -> Unit,
  dropdownMenuItems: @Composable () -> Unit,
  isDropdownExpanded: Boolean,
  setIsDropdownExpanded: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The caller's dropdownMenuItems become the row's dropdownContent.
  EventRow(
    headline = headline,
    subline = subline,
    icon = EventRowIcon.Note,
    isMenuVisible = unread,
    formattedTime = formattedTime,
    onClick = onClick,
    isDropdownExpanded = isDropdownExpanded,
    setIsDropdownExpanded = setIsDropdownExpanded,
    modifier = modifier,
    dropdownContent = dropdownMenuItems,
  )
}
