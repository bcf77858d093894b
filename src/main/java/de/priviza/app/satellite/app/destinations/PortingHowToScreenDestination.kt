package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import ck.b
import de.priviza.app.satellite.app.settings.porting.PortingHowToScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import zj.b_2

/**
 * This screen can be reached by in-app navigation or by the deep link below.
 */
object PortingHowToScreenDestination : DirectionDestination {

    override val baseRoute = "porting_how_to_screen"

    /**
     * Route equals baseRoute because this destination takes no navigation arguments.
     */
    override val route = baseRoute

    @Composable
    override fun b_2<Unit>.Content() {
        b(PortingScreenWrapper) {
            PortingHowToScreen(f())
        }
    }

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // Opening this URI from outside the app shows this screen.
                uriPattern = "https://open.app.example/settings-account-porting"
            },
        )
}
