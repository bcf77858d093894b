/*
 * Defines the navigation destination for the device-not-supported screen, which carries one
 * boolean argument, forceLogout, defaulting to true. invoke serializes the flag into the route's
 * query string. Both argsFrom overloads read the flag back and fail when it is missing. Content
 * destructures navArgs and passes the flag, together with the SatelliteAppState taken from the
 * dependency container, to DeviceNotSupportedScreen. The name forceLogout must be identical in the
 * route template, the navArgument, the query built by invoke and the keys in argsFrom.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.DeviceNotSupportedScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState

public object DeviceNotSupportedScreenDestination : TypedDestination<DeviceNotSupportedScreenDestination.NavArgs> {

   override val baseRoute: String = "device_not_supported_screen"

   /**
    * The placeholder in braces is filled from the navArgument of the same name, so renaming one
    * side alone breaks the binding.
    */
   override val route: String = "device_not_supported_screen?forceLogout={forceLogout}"

   override val arguments: List<NamedNavArgument>
      get() = listOf(
         navArgument("forceLogout") {
            type = DestinationsBooleanNavType
            // The declared default lets a route omit the query parameter, in which case the
            // argument resolves to true.
            defaultValue = true
         },
      )

   @Composable
   public override fun DestinationScope<NavArgs>.Content() {
      val dependencies = buildDependencies()
      // NavArgs has a single component, so this destructuring yields only forceLogout.
      val (forceLogout) = navArgs
      // The app state is resolved from the destination's dependency container.
      val state = dependencies.require<SatelliteAppState>()
      DeviceNotSupportedScreen(state, forceLogout)
   }

   public operator fun invoke(forceLogout: Boolean = true): Direction {
      val forceLogoutArg = forceLogout
      // The nav type's own serializer is used so that the same type can parse the text back when
      // the route is matched.
      val stringifiedForceLogout = DestinationsBooleanNavType.serializeValue(forceLogoutArg)
      return Direction("$baseRoute?forceLogout=$stringifiedForceLogout")
   }

   public override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.forceLogout)

   public override fun argsFrom(bundle: Bundle?): NavArgs {
      // Any null result becomes a RuntimeException rather than the declared default true, so the
      // bundle must contain the key.
      val forceLogout = DestinationsBooleanNavType.safeGet(bundle, "forceLogout")
         ?: throw RuntimeException("'forceLogout' argument is not mandatory and not nullable but was not present!")
      return NavArgs(
         forceLogout = forceLogout,
      )
   }

   public override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
      // This restore path from saved state follows the same rule: a missing value throws instead
      // of defaulting.
      val forceLogout = DestinationsBooleanNavType.get(savedStateHandle, "forceLogout")
         ?: throw RuntimeException("'forceLogout' argument is not mandatory and not nullable but was not present!")
      return NavArgs(
         forceLogout = forceLogout,
      )
   }

   public data class NavArgs(
      val forceLogout: Boolean = true,
   )
}
