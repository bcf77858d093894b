/*
 * Registers the AI features overview screen under a path-like route and makes it reachable from
 * two deep link schemes. It renders AiFeaturesOverviewScreen with the scope's navigator and
 * settings transitions.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.aiFeatures.AiFeaturesOverviewScreen

object AiFeaturesOverviewScreenDestination : DirectionDestination {
    /**
     * This base route, slash included, is reused verbatim in both deep link patterns below.
     */
    override val baseRoute: String = "settings/aifeatures"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AiFeaturesOverviewScreen(destinationsNavigator)
    }

    /**
     * Both patterns append baseRoute, so an https link and a satellite scheme link that end in
     * settings/aifeatures both open this screen.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { uriPattern = "https://open.app.example/$baseRoute" },
            navDeepLink { uriPattern = "satellite://$baseRoute" },
        )
}
