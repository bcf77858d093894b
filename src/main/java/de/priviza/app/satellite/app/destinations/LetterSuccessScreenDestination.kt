/*
 * Registers the argument-free letter success screen of onboarding, using the onboarding
 * transition.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.verification.LetterSuccessScreen

object LetterSuccessScreenDestination : DirectionDestination {
    override val baseRoute: String = "letter_success_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Only the navigator is passed, so any onward navigation happens inside the screen itself.
        LetterSuccessScreen(destinationsNavigator)
    }
}
