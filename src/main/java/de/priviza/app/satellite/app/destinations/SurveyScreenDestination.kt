package de.priviza.app.satellite.app.destinations

import ak.c_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.survey.SurveyScreen
import zj.b_2

object SurveyScreenDestination : DirectionDestination {
    override val baseRoute = "survey_screen"
    /**
     * Route equals baseRoute because the destination carries no argument (Unit), so no
     * placeholders are needed.
     */
    override val route = baseRoute
    override val style: c_2 = NavigationAnimations.OnboardingTransition

    @Composable
    override fun b_2<Unit>.Content() {
        SurveyScreen(f())
    }
}
