/*
 * Registers the advanced settings screen as an argument-free destination with a fixed route and
 * settings transitions, rendering AdvancedSettingsScreen with the navigator from the destination
 * scope.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.design.AdvancedSettingsScreen

object AdvancedSettingsScreenDestination : DirectionDestination {
    override val baseRoute: String = "advanced_settings_screen"

    /**
     * The route has no placeholder segment, so navigating here needs no arguments.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AdvancedSettingsScreen(destinationsNavigator)
    }
}
