/*
 * Declares the upgrade-to-business screen as an argument-free destination with the settings
 * transitions; when composed, it builds the dependency container, takes the app state from it, and
 * passes that state and the navigator to the screen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.UpgradeToBusinessScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState

object UpgradeToBusinessScreenDestination : DirectionDestination {
    override val baseRoute = "upgrade_to_business_screen"
    override val route = baseRoute
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    /**
     * Returns the object itself, so UpgradeToBusinessScreenDestination() can be passed wherever a
     * Direction is expected.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Built again on each composition of this content, and used only to supply the app state
        // below.
        val dependencyContainer = buildDependencies()

        // require looks up the SatelliteAppState in the container and fails if none was
        // registered, so that state must be provided before this destination is shown.
        UpgradeToBusinessScreen(
            navigator = destinationsNavigator,
            appState = dependencyContainer.require<SatelliteAppState>(),
        )
    }
}
