/*
 * Registers the onboarding address screen under a fixed, argument-free route and passes the
 * scope's navigator to AddressScreen by name.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.address.AddressScreen

object AddressScreenDestination : DirectionDestination {
    override val baseRoute: String = "address_screen"

    override val route: String = baseRoute

    /**
     * The onboarding transition style is used here instead of the settings transitions that the
     * settings screens use.
     */
    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AddressScreen(navigator = destinationsNavigator)
    }
}
