/*
 * Registers the porting confirmation screen as a navigation destination that takes no arguments,
 * with a route equal to its base route. Content shows PortingConfirmationScreen inside
 * PortingScreenWrapper and passes the destinations navigator so the screen can navigate further.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingConfirmationScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingConfirmationScreenDestination : DirectionDestination {

    override val baseRoute: String = "porting_confirmation_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Wrap(PortingScreenWrapper) {
            PortingConfirmationScreen(destinationsNavigator)
        }
    }

}
