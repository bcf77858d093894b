/*
 * Declares the argument-free business onboarding destination, whose route is just its base route
 * and which uses the onboarding transition style. Its content only forwards the navigator to
 * BusinessOnboardingScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.business.BusinessOnboardingScreen

object BusinessOnboardingScreenDestination : DirectionDestination {
    override val baseRoute: String = "business_onboarding_screen"
    /**
     * No placeholders are needed since the destination takes no arguments.
     */
    override val route: String = baseRoute
    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator: DestinationsNavigator = destinationsNavigator
        BusinessOnboardingScreen(navigator = navigator)
    }

}
