/*
 * Supplies the label for the all-integrations section as lazy list item content, taking its text
 * from string resources and its colour and typography from the Cozy theme.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object IntegrationListAllIntegrationsLabel {
  /**
   * Padding of 22dp above and 8dp below leaves more space before the label than after it.
   */
  val content: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.settings_integration_list_screen_all_integrations_section_label),
      modifier = Modifier.padding(top = 22.dp, bottom = 8.dp),
      color = Cozy.color.onSurfaceVariant,
      style = Cozy.typo.bodyMedium
    )
  }
}
