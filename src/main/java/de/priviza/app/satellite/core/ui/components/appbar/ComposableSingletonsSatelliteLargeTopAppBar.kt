/*
 * Holds four shared composable lambdas with empty bodies, so calling any of them draws nothing;
 * three take no receiver and one runs in RowScope.
 */
package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal object ComposableSingletonsSatelliteLargeTopAppBar {
  internal val lambda902560577: @Composable () -> Unit = {

  }

  internal val lambda1384001953: @Composable RowScope.() -> Unit = {

  }

  internal val lambda1975241936: @Composable () -> Unit = {

  }

  internal val lambda1309059313: @Composable () -> Unit = {

  }
}
