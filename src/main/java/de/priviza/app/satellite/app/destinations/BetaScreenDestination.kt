/*
 * Registers the beta settings screen under a fixed route with no arguments, which can also be
 * reached through a web deep link. Content nests BetaScreen inside BetaUserOnlyWrapper, so the
 * wrapper decides whether the screen is composed at all.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.beta.BetaScreen
import de.priviza.app.satellite.app.settings.beta.BetaUserOnlyWrapper

object BetaScreenDestination : DirectionDestination {
  override val baseRoute = "beta_screen"
  override val route = baseRoute
  override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
  /**
   * The link pattern has no placeholders, so opening the screen this way carries no arguments into
   * it.
   */
  override val deepLinks = listOf(
    navDeepLink {
      uriPattern = "https://open.deeplink.example/settings-beta"
    }
  )
  @Composable
  override fun DestinationScope<Unit>.Content() {
    // Only shows the screen to beta users
    Wrap(BetaUserOnlyWrapper) {
      BetaScreen(
          destinationsNavigator,
      )
    }
  }
}
