package de.priviza.app.satellite.app.destinations

import a8.y_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.beta.BetaScreen
import de.priviza.app.satellite.app.settings.beta.BetaUserOnlyWrapper
import qj.b_2
import rj.c_2

object BetaScreenDestination : DirectionDestination {
  override val baseRoute = "beta_screen"
  override val route = baseRoute
  override val style: c_2 = NavigationAnimations.SettingsTransitions
  /**
   * This link opens the destination directly, but Content still goes through the beta-user
   * wrapper, whichever way the screen is entered.
   */
  override val deepLinks = listOf(
    y_2.a {
      it.d("https://open.deeplink.example/settings-beta")
    }
  )
  @Composable
  override fun b_2<Unit>.Content() {
    // Only shows the screen to beta users
    tj.c_2.b(this, BetaUserOnlyWrapper) {
      BetaScreen(
          e(),
      )
    }
  }
}
