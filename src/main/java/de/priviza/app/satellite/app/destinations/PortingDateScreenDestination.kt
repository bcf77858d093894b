package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import ck.ScreenHost
import de.priviza.app.satellite.app.settings.porting.PortingDateScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import zj.DestinationScope

object PortingDateScreenDestination : DirectionDestination {

    override val baseRoute: String = "porting_date_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Hosted inside PortingScreenWrapper like the other porting steps. It takes no arguments,
        // so route equals baseRoute.
        ScreenHost.wrapWith(this, PortingScreenWrapper) {
            PortingDateScreen(destinationsNavigator)
        }
    }

}
