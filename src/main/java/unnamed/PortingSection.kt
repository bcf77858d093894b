/*
 * Shows a porting list item whose click action, enabled flag and status line all depend on the
 * current PortingTicketState. PortingSection decides what a click does and whether clicking is
 * allowed, then passes the same state to PortingStatusContent. That function draws either a plain
 * subline or a colored status pill. Only the confirmed state uses dateFormat, to print its planned
 * date.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import de.priviza.app.satellite.core.ui.components.listitem.TextButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPill
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPillType
import de.priviza.app.satellite.core.ui.theme.Cozy

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

@Composable
fun PortingSection(
  portState: PortingTicketState,
  onPortFailedClick: () -> Unit,
  portNumber: () -> Unit,
) {
  val title = stringResource(R.string.number_porting_account_settings_button_title)

  // Only a failed or absent porting can be acted upon; pending states are shown but not clickable.
  val (onClick, isEnabled) = when (portState) {
    PortingTicketState.Failed -> onPortFailedClick to true
    PortingTicketState.NoneOrCompleted -> portNumber to true
    is PortingTicketState.VerifiedAndPlanned -> ({ }) to false
    PortingTicketState.Verifying -> ({ }) to false
  }

  // Pending states still have to supply a click lambda, so they pass a no-op together with enabled
  // = false.
  TextButtonListItem(
    titleText = title,
    onClick = onClick,
    supportingContent = {
      PortingStatusContent(state = portState)
    },
    modifier = Modifier.clip(novaRoundedCornerShape),
    enabled = isEnabled,
  )
}

@Composable
private fun PortingStatusContent(state: PortingTicketState) {
  // Each state maps to one element: the subline for none or completed, an orange pill for
  // verifying, a green one for confirmed and a red one for failed.
  when (state) {
    PortingTicketState.NoneOrCompleted -> Text(
      text = stringResource(id = R.string.number_porting_account_settings_button_subline),
      color = Cozy.color.onSurfaceVariant,
      style = Cozy.typo.bodyMedium
    )

    PortingTicketState.Verifying -> StatusPill(
      type = StatusPillType.ORANGE,
      id = R.string.porting_state_pending,
    )

    is PortingTicketState.VerifiedAndPlanned -> StatusPill(
      type = StatusPillType.GREEN,
      id = R.string.porting_state_confirmed,
      modifier = Modifier,
      formatArgs = *arrayOf(state.date.format(dateFormat))
    )

    PortingTicketState.Failed -> StatusPill(
      type = StatusPillType.RED,
      id = R.string.porting_state_failed,
    )
  }
}

/**
 * Prints zero-padded day and month separated by dots, followed by the year, so day 5 of month 3
 * begins as 05.03. and is then followed by the year; only the VerifiedAndPlanned pill reads it.
 */
@Suppress("MagicNumber")
private val dateFormat = LocalDate.Format {
  dayOfMonth(Padding.ZERO)
  char('.')
  monthNumber(Padding.ZERO)
  char('.')
  year()
}
