package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.p_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.UpgradeToBusinessScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState
import zj.b_2

object UpgradeToBusinessScreenDestination : DirectionDestination {
    override val baseRoute = "upgrade_to_business_screen"
    override val route = baseRoute
    override val style: c_2 = NavigationAnimations.SettingsTransitions

    /**
     * Returns the object itself, so UpgradeToBusinessScreenDestination() can be passed wherever a
     * p_2 is expected.
     */
    operator fun invoke(): p_2 = this

    @Composable
    override fun b_2<Unit>.Content() {
        val dependencyContainer = e()

        UpgradeToBusinessScreen(
            navigator = f(),
            appState = (dependencyContainer as xj.c_2).h(SatelliteAppState::class, false) as SatelliteAppState,
        )
    }
}
