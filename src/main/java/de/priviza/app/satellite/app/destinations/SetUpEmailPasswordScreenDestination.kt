/*
 * Declares the email-and-password setup step of onboarding as a destination without arguments. It
 * uses the onboarding transition rather than the settings one and renders SetUpEmailPasswordScreen
 * with the navigator.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.registration.SetUpEmailPasswordScreen

object SetUpEmailPasswordScreenDestination : DirectionDestination {

    override val baseRoute: String = "set_up_email_password_screen"

    /**
     * The route equals the base route because this step takes no arguments.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SetUpEmailPasswordScreen(
            destinationsNavigator,
        )
    }
}
