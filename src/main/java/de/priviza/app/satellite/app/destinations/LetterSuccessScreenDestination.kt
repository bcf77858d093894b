package de.priviza.app.satellite.app.destinations

import ak.c_2
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.verification.LetterSuccessScreen
import zj.b_2
import androidx.compose.runtime.Composable

/**
 * Takes no arguments: the route equals baseRoute and Content reads no NavArgs.
 */
object LetterSuccessScreenDestination : DirectionDestination {
    override val baseRoute: String = "letter_success_screen"

    override val route: String = baseRoute

    override val style: c_2 = NavigationAnimations.OnboardingTransition

    @Composable
    override fun b_2<Unit>.Content() {
        LetterSuccessScreen(f())
    }
}
