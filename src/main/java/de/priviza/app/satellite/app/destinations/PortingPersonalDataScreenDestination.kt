/*
 * Registers the porting personal-data screen as a navigation destination with a fixed route and no
 * arguments.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingPersonalDataScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingPersonalDataScreenDestination : DirectionDestination {

    override val baseRoute = "porting_personal_data_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Wrap(PortingScreenWrapper) {
            PortingPersonalDataScreen(destinationsNavigator)
        }
    }
}
