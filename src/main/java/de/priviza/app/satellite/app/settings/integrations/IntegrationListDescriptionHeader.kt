/*
 * Provides the integration list screen's description text as lazy list item content, using the
 * Cozy theme's onSurface colour and bodyMedium style.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object IntegrationListDescriptionHeader {
  /**
   * It sets no modifier, so any spacing must come from the container that places it.
   */
  val content: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.settings_integration_list_screen_description_header),
      color = Cozy.color.onSurface,
      style = Cozy.typo.bodyMedium
    )
  }
}
