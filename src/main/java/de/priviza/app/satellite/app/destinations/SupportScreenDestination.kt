/*
 * Registers the support screen as an argument-free destination: the route is the plain base route,
 * it uses the settings transitions, and the screen gets the navigator so it can navigate onward.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.support.SupportScreen

object SupportScreenDestination : DirectionDestination {
    override val baseRoute = "support_screen"
    override val route = baseRoute
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SupportScreen(destinationsNavigator)
    }

    /**
     * This is a getter, so the list is rebuilt on each read, and a link matching either pattern
     * opens this same screen.
     */
    override val deepLinks
        get() = listOf(

            navDeepLink { uriPattern = "https://links.example/settings-support" },

            navDeepLink { uriPattern = "https://links.example/settings-info" }
        )
}
