package de.priviza.app.satellite.app.destinations

import ak.c_2
import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.TelephonySettingsScreen
import zj.b_2

object TelephonySettingsScreenDestination : DirectionDestination {
    override val baseRoute = "telephony_settings_screen"
    /**
     * No argument (Unit), so the route is just the base route.
     */
    override val route = baseRoute
    override val style: c_2 = NavigationAnimations.SettingsTransitions

    @Composable
    override fun b_2<Unit>.Content() {
        TelephonySettingsScreen(
            navigator = f(),
        )
    }

    /**
     * The getter builds a new list on each access. This single URI pattern opens the telephony
     * settings screen.
     */
    override val deepLinks
        get() = listOf(
            navDeepLink { uriPattern = "https://links.example/settings-telephony" },
        )
}
