package de.priviza.app.satellite.app.destinations

import a8.i_2
import a8.y_2
import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.OAuthIntegrationDetailScreen
import mj.d_2
import qj.b_2
import rj.c_2
import rj.p_2
import rj.s_2

object OAuthIntegrationDetailScreenDestination : TypedDestination<OAuthIntegrationDetailScreenDestination.NavArgs> {
  override val baseRoute = "o_auth_integration_detail_screen"
  override val route = "$baseRoute/{integrationName}"
  override val style: c_2 = NavigationAnimations.SettingsTransitions
  override val arguments =
    listOf(i_2.a("integrationName") {
      it.d(d_2.a)
    })
  override val deepLinks = listOf(
    y_2.a {
      // The {integrationName} placeholder fills the same argument as the route's placeholder, so
      // argsFrom gets the name from either entry path.
      it.d("exampleapp://integrationConnected/{integrationName}")
    }
  )
  @Composable
  override fun b_2<NavArgs>.Content() {
    OAuthIntegrationDetailScreen(
        g().integrationName,
        e(),
    )
  }
  data class NavArgs(
    val integrationName: String,
  )
  /**
   * The name is passed through d_2.a.e before joining, matching the "{integrationName}" segment of
   * the route.
   */
  operator fun invoke(integrationName: String): p_2 = s_2.a("$baseRoute/${d_2.a.e("integrationName", integrationName)}")
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      integrationName = d_2.a.safeGet(bundle, "integrationName") ?: throw RuntimeException("'integrationName' argument is mandatory, but was not present!"),
    )
  }
}
