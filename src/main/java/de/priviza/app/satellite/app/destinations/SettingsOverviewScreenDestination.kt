/*
 * Registers the settings overview as a destination without arguments, so its route is just the
 * base route, drawn with the shared settings transitions. Content passes the destinations
 * navigator to the screen. deepLinks lets the two listed URI patterns, one web and one custom
 * scheme, open this screen directly.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.overview.SettingsOverviewScreen

object SettingsOverviewScreenDestination : DirectionDestination {

    override val baseRoute = "settings_overview_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingsOverviewScreen(destinationsNavigator)
    }

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                uriPattern = "https://links.example/settings"
            },
            navDeepLink {
                uriPattern = "exampleapp://settings"
            }
        )
}
