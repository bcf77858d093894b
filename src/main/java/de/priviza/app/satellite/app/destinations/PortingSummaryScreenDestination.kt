package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import ck.b
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import de.priviza.app.satellite.app.settings.porting.PortingSummaryScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState
import xj.c_2
import zj.b_2

object PortingSummaryScreenDestination : DirectionDestination {

    override val baseRoute = "porting_summary_screen"

    override val route = baseRoute

    @Composable
    override fun b_2<Unit>.Content() {
        // Dependencies are read outside the wrapper lambda, which captures them.
        val dependencies = e()

        // The casts throw ClassCastException if the dependencies are not a c_2 or the returned
        // value is not a SatelliteAppState.
        b(PortingScreenWrapper) {
            // The app state is taken from the destination's dependencies
            PortingSummaryScreen(
                f(),
                (dependencies as c_2).h(SatelliteAppState::class, false) as SatelliteAppState,
            )
        }
    }
}
