/*
 * Registers the data check onboarding screen as a destination with no arguments. Its route is the
 * bare base route, it uses the onboarding transition style, and its content only forwards the
 * navigator to DataCheckScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.dataCheck.DataCheckScreen

object DataCheckScreenDestination : DirectionDestination {
    override val baseRoute: String = "data_check_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = destinationsNavigator

        DataCheckScreen(
            navigator = navigator
        )
    }
}
