/*
 * Defines the argument-free destination for the name-entry step of onboarding. It uses the
 * onboarding transition style, and Content passes only the navigator to EnterNameScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.registration.EnterNameScreen

public object EnterNameScreenDestination : DirectionDestination {

   override val baseRoute: String = "enter_name_screen"

   /**
    * The route has no query parameters, so it is identical to baseRoute.
    */
   override val route: String = "enter_name_screen"

   override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

   @Composable
   public override fun DestinationScope<Unit>.Content() {
      val navigator: DestinationsNavigator = destinationsNavigator
      EnterNameScreen(navigator)
   }
}
