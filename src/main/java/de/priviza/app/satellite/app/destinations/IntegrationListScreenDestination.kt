package de.priviza.app.satellite.app.destinations

import a8.y_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.IntegrationListScreen
import qj.b_2
import rj.c_2

object IntegrationListScreenDestination : DirectionDestination {
  override val baseRoute = "settings-integrations"
  override val route = baseRoute
  override val style: c_2 = NavigationAnimations.SettingsTransitions
  override val deepLinks = listOf(
    y_2.a {
      // The link path reuses baseRoute, so renaming the route also changes the external link this
      // destination answers.
      it.d("https://open.deeplink.example/$baseRoute")
    }
  )
  @Composable
  override fun b_2<Unit>.Content() {
    IntegrationListScreen(
        e(),
    )
  }
}
