/*
 * Registers the legacy channel list screen under a fixed route with no arguments and the settings
 * transitions, and hands the screen only the destinations navigator.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelListScreen

object LegacyChannelListScreenDestination : DirectionDestination {
  override val baseRoute = "legacy_channel_list_screen"
  /**
   * The full route is just baseRoute, so navigating here needs no serialization step.
   */
  override val route = baseRoute
  override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
  @Composable
  override fun DestinationScope<Unit>.Content() {
    LegacyChannelListScreen(
        destinationsNavigator,
    )
  }
}
