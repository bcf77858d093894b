/*
 * Renders the account News section. It holds an optional newsletter switch and then a botcast item
 * that is always present. Every state value and callback is passed unchanged to these children.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.SwitchListItem

@Composable
internal fun NewsSection(
  newslettersEnabled: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  botcastListItemUiState: BotcastListItemUiState,
  onSwitchBotcastNotification: (Boolean) -> Unit,
  onBotcastTrailerWaveformClick: () -> Unit,
  onAudioPlayerSeekTo: (Float) -> Unit,
  showNewsletterSwitch: Boolean,
  showTrailer: Boolean,
) {
  Section(
    title = stringResource(R.string.settings_account_news),
  ) {
    // When this is false the switch is left out completely, and onCheckedChange is never wired up.
    if (showNewsletterSwitch) {
      SwitchListItem(
        stringResource(R.string.settings_newsletter_state_label),
        newslettersEnabled,
        onCheckedChange,
      )
    }
    // showTrailer is passed along as is, and BotcastListItem decides how to use it.
    BotcastListItem(
      botcastListItemUiState,
      showTrailer,
      onSwitchBotcastNotification,
      onBotcastTrailerWaveformClick,
      onAudioPlayerSeekTo,
    )
  }
}
