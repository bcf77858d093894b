/*
 * Declares the argument-free channels overview destination, which uses settings transitions and
 * renders ChannelsOverviewScreen with the navigator. Because it is a DirectionDestination, its
 * scope carries Unit and no argument parsing is needed.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.channels.ChannelsOverviewScreen

object ChannelsOverviewScreenDestination : DirectionDestination {

    override val route = "channels_overview_screen"

    /**
     * baseRoute equals route because there are no placeholders to strip.
     */
    override val baseRoute: String = route

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChannelsOverviewScreen(destinationsNavigator)
    }

    /**
     * Both https links open this same screen, and since neither pattern has placeholders, no
     * arguments are extracted from them.
     */
    override val deepLinks
        get() = listOf(
            navDeepLink {
                uriPattern = "https://open.app.example/settings-channels"
            },
            navDeepLink {
                uriPattern = "https://open.app.example/settings-business-groups"
            },
        )
}
