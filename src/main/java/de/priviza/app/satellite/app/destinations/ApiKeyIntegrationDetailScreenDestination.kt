/*
 * Maps a navigation route with one string segment, integrationName, to the API-key integration
 * detail screen. Callers build a Direction with invoke, which serializes the name into the path.
 * The navigation host then matches it against "{integrationName}". argsFrom reads the value back
 * from a Bundle or SavedStateHandle into NavArgs, and Content passes that value and the navigator
 * to the screen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.integrations.ApiKeyIntegrationDetailScreen

object ApiKeyIntegrationDetailScreenDestination : TypedDestination<ApiKeyIntegrationDetailScreenDestination.NavArgs> {
  override val baseRoute = "api_key_integration_detail_screen"
  /**
   * The placeholder name must match the key in arguments, in the serializeValue call inside invoke
   * and in both argsFrom lookups. Renaming only one of them leaves the argument unresolved.
   */
  override val route = "$baseRoute/{integrationName}"
  override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
  override val arguments =
    listOf(navArgument("integrationName") {
      type = DestinationsStringNavType
    })
  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    ApiKeyIntegrationDetailScreen(
        navArgs.integrationName,
        destinationsNavigator,
    )
  }
  data class NavArgs(
    val integrationName: String,
  )
  /**
   * The value is passed through DestinationsStringNavType before it is joined after "$baseRoute/",
   * so it is not spliced into the route raw.
   */
  operator fun invoke(integrationName: String): Direction = Direction("$baseRoute/${DestinationsStringNavType.serializeValue("integrationName", integrationName)}")
  /**
   * Delegates to the string overload, so both ways of building a Direction give the same path.
   */
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.integrationName)
  /**
   * A missing value throws instead of falling back to a default, so the screen is never composed
   * without a name.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      integrationName = DestinationsStringNavType.safeGet(bundle, "integrationName") ?: throw RuntimeException("'integrationName' argument is mandatory, but was not present!"),
    )
  }
  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      integrationName = DestinationsStringNavType.get(savedStateHandle, "integrationName") ?: throw RuntimeException("'integrationName' argument is mandatory, but was not present!"),
    )
  }
}
