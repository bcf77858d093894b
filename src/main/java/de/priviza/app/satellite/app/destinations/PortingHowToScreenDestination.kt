/*
 * Registers the porting how-to screen as a navigation destination with no arguments, shows it
 * inside PortingScreenWrapper and also makes it reachable through a deep link.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingHowToScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingHowToScreenDestination : DirectionDestination {

    override val baseRoute = "porting_how_to_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Wrap(PortingScreenWrapper) {
            PortingHowToScreen(destinationsNavigator)
        }
    }

    /**
     * The custom getter builds a new list on each read, and a link that matches the URI pattern
     * opens this screen directly.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                uriPattern = "https://open.app.example/settings-account-porting"
            },
        )
}
