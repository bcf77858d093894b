/*
 * Defines the argument-free navigation destination for the onboarding outcome screen: its route is
 * just the base route, it uses the onboarding transition, and Content passes the navigator to
 * OutcomeScreen so that screen can move on.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.outcome.OutcomeScreen

object OutcomeScreenDestination : DirectionDestination {

    override val baseRoute = "outcome_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = destinationsNavigator
        OutcomeScreen(navigator)
    }
}
