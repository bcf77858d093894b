package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.IntegrationSearchScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState
import qj.b_2
import rj.c_2
import rj.p_2

object IntegrationSearchScreenDestination : DirectionDestination {
  override val baseRoute = "integration_search_screen"
  override val route = baseRoute
  override val style: c_2 = NavigationAnimations.SettingsTransitions
  @Composable
  override fun b_2<Unit>.Content() {
    // The "as" cast on the lookup result is unchecked; if it returns anything else, composition
    // fails with ClassCastException.
    val dependencies = f()
    // Looks the app state up among the destination's dependencies
    val satelliteAppState = (dependencies as oj.c_2<*>).h(SatelliteAppState::class, false) as SatelliteAppState
    IntegrationSearchScreen(
        e(),
        satelliteAppState,
    )
  }
  /**
   * This takes no arguments, so the object itself serves as the route to navigate with.
   */
  operator fun invoke(): p_2 = this
}
