package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.overview.SettingsOverviewScreen
import navigation.NavDeepLink
import navigation.navDeepLink
import scope.DestinationScope
import spec.ScreenTransition

object SettingsOverviewScreenDestination : DirectionDestination {

    override val baseRoute = "settings_overview_screen"

    /**
     * No arguments, so the route is just the base route.
     */
    override val route = baseRoute

    override val style: ScreenTransition = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingsOverviewScreen(navigator)
    }

    /**
     * Both URI patterns open this screen. The route has no placeholder, so neither pattern passes
     * an argument.
     */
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
