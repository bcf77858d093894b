/*
 * Registers the porting date screen as a navigation destination that takes no arguments, with the
 * base route as its full route. Content shows PortingDateScreen inside PortingScreenWrapper and
 * hands it the destinations navigator.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingDateScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingDateScreenDestination : DirectionDestination {

    override val baseRoute: String = "porting_date_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Wrap(PortingScreenWrapper) {
            PortingDateScreen(destinationsNavigator)
        }
    }

}
