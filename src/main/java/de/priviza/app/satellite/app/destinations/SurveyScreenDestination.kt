/*
 * Declares the onboarding survey as a destination without arguments, so its route is just the base
 * route; it plays the onboarding transition and passes the navigator to the survey screen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.survey.SurveyScreen

object SurveyScreenDestination : DirectionDestination {
    override val baseRoute = "survey_screen"
    override val route = baseRoute
    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SurveyScreen(destinationsNavigator)
    }
}
