/*
 * Supplies a 32dp magnifier icon tinted with the theme's onSurface colour, as a plain composable
 * with no lazy list receiver.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.icons.Magnifier
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object IntegrationListSearchIcon {
  /**
   * With contentDescription set to null, accessibility services treat the icon as decorative and
   * announce nothing for it.
   */
  val content: @Composable () -> Unit = {
    Icon(
      imageVector = Cozy.icon.Magnifier,
      contentDescription = null,
      modifier = Modifier.size(32.dp),
      tint = Cozy.color.onSurface
    )
  }
}
