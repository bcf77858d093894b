/*
 * Maps a route with one string segment, integrationName, to the OAuth integration detail screen,
 * and also accepts a custom-scheme deep link carrying the same name. In-app callers build a
 * Direction with invoke. Either way, argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle,
 * and Content passes the name and navigator to the screen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.OAuthIntegrationDetailScreen

object OAuthIntegrationDetailScreenDestination : TypedDestination<OAuthIntegrationDetailScreenDestination.NavArgs> {
  override val baseRoute = "o_auth_integration_detail_screen"
  override val route = "$baseRoute/{integrationName}"
  override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
  override val arguments =
    listOf(navArgument("integrationName") {
      type = DestinationsStringNavType
    })
  override val deepLinks = listOf(
    navDeepLink {
      uriPattern = "exampleapp://integrationConnected/{integrationName}"
    }
  )
  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    OAuthIntegrationDetailScreen(
        navArgs.integrationName,
        destinationsNavigator,
    )
  }
  data class NavArgs(
    val integrationName: String,
  )
  /**
   * The name is passed through DestinationsStringNavType before joining, matching the
   * "{integrationName}" segment of the route.
   */
  operator fun invoke(integrationName: String): Direction = Direction("$baseRoute/${DestinationsStringNavType.serializeValue("integrationName", integrationName)}")
  /**
   * Delegates to the string overload, so both invoke forms produce the same serialized path.
   */
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.integrationName)
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      integrationName = DestinationsStringNavType.safeGet(bundle, "integrationName") ?: throw RuntimeException("'integrationName' argument is mandatory, but was not present!"),
    )
  }
  /**
   * Reads the same key as the Bundle overload. A missing value throws instead of producing a
   * screen with no name.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      integrationName = DestinationsStringNavType.get(savedStateHandle, "integrationName") ?: throw RuntimeException("'integrationName' argument is mandatory, but was not present!"),
    )
  }
}
