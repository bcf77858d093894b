/*
 * Registers the onboarding user-switch screen as an argument-free destination whose route is just
 * its base route, shown with the onboarding transition and given the destinations navigator so the
 * screen can navigate onward.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.userSwitch.UserSwitchScreen

object UserSwitchScreenDestination : DirectionDestination {
    override val baseRoute: String = "user_switch_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        UserSwitchScreen(destinationsNavigator)
    }
}
