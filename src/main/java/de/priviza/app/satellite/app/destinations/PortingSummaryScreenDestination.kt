/*
 * Registers the porting summary screen and shows it inside PortingScreenWrapper. Among these
 * porting destinations, it is the only one that takes a dependency from its scope,
 * SatelliteAppState, and passes it to the screen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import de.priviza.app.satellite.app.settings.porting.PortingSummaryScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState

object PortingSummaryScreenDestination : DirectionDestination {

    override val baseRoute = "porting_summary_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // buildDependencies runs each time Content composes, before Wrap, and the Wrap lambda
        // below captures the resulting container.
        val dependencies = buildDependencies()

        // require throws if the dependencies hold no SatelliteAppState.
        Wrap(PortingScreenWrapper) {
            // The app state is taken from the destination's dependencies
            PortingSummaryScreen(
                destinationsNavigator,
                dependencies.require<SatelliteAppState>(),
            )
        }
    }
}
