/*
 * Defines the argument-free navigation destination for the phone number screen: the route equals
 * the base route, transitions follow the onboarding style, and Content hands the destinations
 * navigator to PhoneNumberScreen for further navigation.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.phoneNumber.PhoneNumberScreen

object PhoneNumberScreenDestination : DirectionDestination {

    override val baseRoute = "phone_number_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = destinationsNavigator
        PhoneNumberScreen(navigator)
    }
}
