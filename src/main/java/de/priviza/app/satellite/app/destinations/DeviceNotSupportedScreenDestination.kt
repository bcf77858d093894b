package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.DeviceNotSupportedScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState
import h8.v_2
import h8.w_2
import ak.p_2
import ak.s_2
import xj.c_2
import zj.b_2

public object DeviceNotSupportedScreenDestination : TypedDestination<DeviceNotSupportedScreenDestination.NavArgs> {

   override val baseRoute: String = "device_not_supported_screen"

   /**
    * The {forceLogout} placeholder must match the argument name declared below and the key read in
    * argsFrom; renaming one alone breaks the mapping.
    */
   override val route: String = "device_not_supported_screen?forceLogout={forceLogout}"

   override val arguments: List<v_2>
      get() = listOf(
         w_2.a("forceLogout") {
            d(vj.b_2)
            b(true)
         },
      )

   @Composable
   public override fun b_2<NavArgs>.Content() {
      val dependencies = e()
      val (forceLogout) = g()
      // The app state is resolved from the destination's dependency container.
      val state = (dependencies as c_2).h(SatelliteAppState::class, false) as SatelliteAppState
      DeviceNotSupportedScreen(state, forceLogout)
   }

   /**
    * The default true matches the NavArgs default, so both entry points agree when the flag is
    * left out.
    */
   public operator fun invoke(forceLogout: Boolean = true): p_2 {
      val forceLogoutArg = forceLogout
      val stringifiedForceLogout = vj.b_2.e(forceLogoutArg)
      return s_2.a("$baseRoute?forceLogout=$stringifiedForceLogout")
   }

   public override fun argsFrom(bundle: Bundle): NavArgs {
      // A missing key throws here instead of falling back to true.
      val forceLogout = vj.b_2.safeGet(bundle, "forceLogout")
         ?: throw RuntimeException("'forceLogout' argument is not mandatory and not nullable but was not present!")
      return NavArgs(
         forceLogout = forceLogout,
      )
   }

   public data class NavArgs(
      val forceLogout: Boolean = true,
   )
}
