/*
 * Registers the integration list settings screen under a fixed route. It can be opened by in-app
 * navigation or by a web deep link, and Content passes only the navigator to the screen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.IntegrationListScreen

object IntegrationListScreenDestination : DirectionDestination {
  override val baseRoute = "settings-integrations"
  override val route = baseRoute
  override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
  override val deepLinks = listOf(
    navDeepLink {
      // The pattern reuses baseRoute, so changing the route string also changes the link path that
      // is accepted.
      uriPattern = "https://open.deeplink.example/$baseRoute"
    }
  )
  @Composable
  override fun DestinationScope<Unit>.Content() {
    IntegrationListScreen(
        destinationsNavigator,
    )
  }
}
