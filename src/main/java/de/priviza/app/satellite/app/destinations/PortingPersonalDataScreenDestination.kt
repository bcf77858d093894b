package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import ck.b
import de.priviza.app.satellite.app.settings.porting.PortingPersonalDataScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import zj.b_2

object PortingPersonalDataScreenDestination : DirectionDestination {

    override val baseRoute = "porting_personal_data_screen"

    /**
     * Route equals baseRoute: this step takes no navigation arguments and declares no deep links.
     */
    override val route = baseRoute

    @Composable
    override fun b_2<Unit>.Content() {
        b(PortingScreenWrapper) {
            PortingPersonalDataScreen(f())
        }
    }
}
