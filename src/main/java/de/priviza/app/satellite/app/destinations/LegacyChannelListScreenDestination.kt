package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelListScreen
import qj.b_2
import rj.c_2

object LegacyChannelListScreenDestination : DirectionDestination {
  /**
   * The route equals baseRoute because there are no arguments. No deep links are declared here.
   */
  override val baseRoute = "legacy_channel_list_screen"
  override val route = baseRoute
  override val style: c_2 = NavigationAnimations.SettingsTransitions
  @Composable
  override fun b_2<Unit>.Content() {
    LegacyChannelListScreen(
        e(),
    )
  }
}
