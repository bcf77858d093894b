/*
 * Registers the developer options screen as a destination with no arguments, reached by its bare
 * base route and animated with the settings transition style. Its content builds no dependencies
 * and just passes the navigator to DeveloperOptionsScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.developerOptions.DeveloperOptionsScreen

object DeveloperOptionsScreenDestination : DirectionDestination {
    override val baseRoute: String = "developer_options_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = destinationsNavigator

        DeveloperOptionsScreen(
            navigator = navigator
        )
    }
}
