package de.priviza.app.satellite.app.destinations

import ak.c_2
import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.support.SupportScreen
import zj.b_2

object SupportScreenDestination : DirectionDestination {
    override val baseRoute = "support_screen"
    /**
     * Route equals baseRoute with nothing appended, since the destination takes no argument
     * (Unit).
     */
    override val route = baseRoute
    override val style: c_2 = NavigationAnimations.SettingsTransitions

    @Composable
    override fun b_2<Unit>.Content() {
        SupportScreen(f())
    }

    /**
     * Both URI patterns open this same screen. The getter builds a new list on every read.
     */
    override val deepLinks
        get() = listOf(

            navDeepLink { uriPattern = "https://links.example/settings-support" },

            navDeepLink { uriPattern = "https://links.example/settings-info" }
        )
}
