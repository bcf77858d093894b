/*
 * Emits an event row's rounded-corner menu entries in a fixed order: an optional call item,
 * exactly one status item chosen by isDone, and an optional delete item. Each entry takes a string
 * resource label and forwards its click to the matching callback, so the menu shows one to three
 * entries.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.icons.Call
import de.priviza.app.satellite.core.ui.icons.Checkmark
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.icons.Undo
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun DropdownMenuItems(
    showCall: Boolean,
    isDone: Boolean,
    showDelete: Boolean,
    onCallClick: () -> Unit,
    onMarkAsDoneClick: () -> Unit,
    onMarkAsOpenClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // When showCall is false, no item is emitted and onCallClick is never wired.
    if (showCall) {
        RoundedCornerDropdownMenuItem(
            icon = Cozy.icon.Call,
            label = stringResource(R.string.menu_item_call),
            onClick = onCallClick,
        )
    }

    // true gives the checkmark item calling onMarkAsDoneClick and false the undo item calling
    // onMarkAsOpenClick, so only one of these callbacks is reachable at a time.
    when (isDone) {
        true ->
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Checkmark,
                label = stringResource(R.string.menu_item_mark_as_done),
                onClick = onMarkAsDoneClick,
            )

        false ->
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Undo,
                label = stringResource(R.string.menu_item_mark_as_open),
                onClick = onMarkAsOpenClick,
            )
    }

    // Only delete passes the critical color for both icon and text, while the other entries keep
    // the item's default colors.
    if (showDelete) {
        RoundedCornerDropdownMenuItem(
            icon = Cozy.icon.TrashBin,
            label = stringResource(R.string.delete),
            onClick = onDeleteClick,
            iconTint = Cozy.color.critical,
            textColor = Cozy.color.critical,
        )
    }
}
