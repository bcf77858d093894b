package de.priviza.app.satellite.app.destinations

import a8.i_2
import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.ApiKeyIntegrationDetailScreen
import mj.d_2
import qj.b_2
import rj.c_2
import rj.p_2
import rj.s_2

object ApiKeyIntegrationDetailScreenDestination : TypedDestination<ApiKeyIntegrationDetailScreenDestination.NavArgs> {
  override val baseRoute = "api_key_integration_detail_screen"
  /**
   * The name travels as a path segment under the key "integrationName"; argsFrom and invoke use
   * that same key, so renaming it means changing all three together.
   */
  override val route = "$baseRoute/{integrationName}"
  override val style: c_2 = NavigationAnimations.SettingsTransitions
  override val arguments =
    listOf(i_2.a("integrationName") {
      it.d(d_2.a)
    })
  @Composable
  override fun b_2<NavArgs>.Content() {
    ApiKeyIntegrationDetailScreen(
        g().integrationName,
        e(),
    )
  }
  data class NavArgs(
    val integrationName: String,
  )
  /**
   * The value is passed through d_2.a.e before it is joined after "$baseRoute/", so it is not
   * spliced into the route raw.
   */
  operator fun invoke(integrationName: String): p_2 = s_2.a("$baseRoute/${d_2.a.e("integrationName", integrationName)}")
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      integrationName = d_2.a.safeGet(bundle, "integrationName") ?: throw RuntimeException("'integrationName' argument is mandatory, but was not present!"),
    )
  }
}
