/*
 * Registers the integration search screen under a fixed route with no arguments. Unlike its
 * sibling destinations, Content takes a SatelliteAppState from the destination's dependency
 * container and passes it to the screen along with the navigator. The host of the navigation graph
 * therefore has to supply that state.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.IntegrationSearchScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState

object IntegrationSearchScreenDestination : DirectionDestination {
  override val baseRoute = "integration_search_screen"
  override val route = baseRoute
  override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
  @Composable
  override fun DestinationScope<Unit>.Content() {
    // require throws if the container holds no SatelliteAppState, so composition fails without
    // it.
    val dependencies = buildDependencies()
    // Looks the app state up among the destination's dependencies
    val satelliteAppState = dependencies.require<SatelliteAppState>()
    IntegrationSearchScreen(
        destinationsNavigator,
        satelliteAppState,
    )
  }
  /**
   * Returns the object itself, which is already a Direction, because the route has no arguments to
   * fill in.
   */
  operator fun invoke(): Direction = this
}
