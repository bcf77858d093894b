/*
 * Declares the telephony settings screen as an argument-free destination using the settings
 * transitions, and passes the navigator as the screen's only argument.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.TelephonySettingsScreen

object TelephonySettingsScreenDestination : DirectionDestination {
    override val baseRoute = "telephony_settings_screen"
    override val route = baseRoute
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TelephonySettingsScreen(
            navigator = destinationsNavigator,
        )
    }

    /**
     * Computed on each read; a link matching this single pattern opens the telephony settings
     * directly, and no arguments are taken from the URI.
     */
    override val deepLinks
        get() = listOf(
            navDeepLink { uriPattern = "https://links.example/settings-telephony" },
        )
}
