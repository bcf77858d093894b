/*
 * Draws a three-dot icon button that opens a rounded-corner dropdown holding the caller's content.
 * The open state lives with the caller: the button and the menu only report requests through
 * setIsDropdownExpanded, and what is shown follows the visible flag passed back in.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuContent
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

@Composable
fun DropdownMenu(
    visible: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { },
) {
    CozyComponentsTheme {
        Box(modifier.background(Color.Transparent)) {
            // Clicking only reports true to the caller; nothing opens until the caller passes
            // visible back as true.
            IconButton(
                { setIsDropdownExpanded(true) },
                Modifier.size(40.dp).padding(0.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                )
            }

            // Gets the caller's visible flag and a callback that reports false, so closing also
            // goes through the caller's state.
            RoundedCornerDropdownMenu(
                { setIsDropdownExpanded(false) },
                visible,
            ) {
                RoundedCornerDropdownMenuContent {
                    // Caller content is placed inside the rounded menu content wrapper, so items
                    // need no container of their own.
                    content()
                }
            }
        }
    }
}
