/*
 * Draws one group-member row with an initials avatar, a name that is cut short with an ellipsis,
 * an optional admin pill and a description line. The trailing slot holds a do-not-disturb switch
 * when the row is enabled. When the row is disabled and showMenu is set, it holds a removal menu
 * instead. Tapping the row and flipping the switch both report through the same onToggle callback.
 * A LOADING status blocks both paths and shows a spinner beside the switch.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.channels.DndStatus
import de.priviza.app.satellite.core.ui.components.contacts.ContactInitialsAvatar
import de.priviza.app.satellite.core.ui.components.event.row.DropdownMenu
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.SatelliteSwitch
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPill
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPillType
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
private fun DndToggle(status: DndStatus, onToggle: (Boolean) -> Unit) {
  // The switch is on only for ACTIVE, so LOADING and any other status render as off.
  val isDndEnabled = status == DndStatus.ACTIVE
  val dndSwitchStateOnDescription =
      stringResource(R.string.channel_detail_dnd_switch_state_description_on)
  val dndSwitchStateOffDescription =
      stringResource(R.string.channel_detail_dnd_switch_state_description_off)
  Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // The spinner sits to the left of the switch while the status is pending, and the switch is
    // disabled for that time, so no second toggle can start.
    if (status == DndStatus.LOADING)
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Cozy.color.primaryNew,
            strokeWidth = 4.dp,
        )
    SatelliteSwitch(
        checked = isDndEnabled,
        onCheckedChange = onToggle,
        modifier =
            Modifier.semantics(mergeDescendants = false) {
              // The spoken state follows isDndEnabled, so LOADING is read out with the off
              // wording.
              contentDescription =
                  if (isDndEnabled) dndSwitchStateOnDescription else dndSwitchStateOffDescription
            },
        enabled = status != DndStatus.LOADING,
    )
  }
}

@Composable
fun GroupContactListItem(
    contactName: String,
    initials: String,
    color: Color,
    description: String,
    isAdmin: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    status: DndStatus = DndStatus.ACTIVE,
    showMenu: Boolean = true,
    onToggle: (Boolean) -> Unit = {},
    onRemove: () -> Unit = {},
) {
  // The row and the switch share one callback, so both paths must agree on the value they send for
  // the same status.
  ListItem(
      modifier = modifier,
      enabled = enabled,
      onClick = { if (status != DndStatus.LOADING) onToggle(status != DndStatus.ACTIVE) },
      supportingContent = {
        TextWithLineHeightForSingleLine(
            description,
            Cozy.typo.bodyMedium,
            color = Cozy.color.onSurfaceVariant,
        )
      },
      leadingContent = { ContactInitialsAvatar(initials = initials, backgroundColor = color) },
      trailingContent = {
        if (enabled) {
          // An enabled row always shows the switch here, even when showMenu is true.
          DndToggle(status = status, onToggle = onToggle)
        } else if (showMenu) {
          // A disabled row with showMenu false gets an empty trailing slot.
          MemberContextMenu(onRemove = onRemove)
        }
      },
      headlineContent = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
          // The weight without fill lets the name shrink only when space runs out, so the admin
          // pill stays right after the name and a long name ends in an ellipsis.
          TextWithLineHeightForSingleLine(
              contactName,
              Cozy.typo.titleMedium,
              modifier = Modifier.weight(1f, fill = false),
              color = Cozy.color.onSurface,
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
          )
          if (isAdmin) {
            StatusPill(type = StatusPillType.GREY, id = R.string.admin)
          }
        }
      },
  )
}

@Composable
private fun MemberContextMenu(onRemove: () -> Unit) {
  // Each menu keeps its own remembered open state, starting closed. It changes only through the
  // dropdown's callback or after a removal click.
  var expanded by remember { mutableStateOf(false) }

  DropdownMenu(visible = expanded, setIsDropdownExpanded = { expanded = it }) {
    with(Cozy) {
      // The item closes the menu after calling onRemove, so the menu does not stay open after the
      // removal request.
      RoundedCornerDropdownMenuItem(
          icon = icon.TrashBin,
          label = stringResource(R.string.channel_member_removal),
          iconTint = color.critical,
          textColor = color.critical,
          onClick = {
            onRemove()
            expanded = false
          },
      )
    }
  }
}
