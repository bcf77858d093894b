package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.registration.EnterNameScreen
import ak.c_2
import xj.h_2
import zj.b_2

public object EnterNameScreenDestination : DirectionDestination {

   override val baseRoute: String = "enter_name_screen"

   /**
    * This equals baseRoute because no argument placeholders are appended, unlike the routes that
    * take query arguments.
    */
   override val route: String = "enter_name_screen"

   override val style: c_2 = NavigationAnimations.OnboardingTransition

   @Composable
   public override fun b_2<Unit>.Content() {
      val navigator: h_2 = f()
      EnterNameScreen(navigator)
   }
}
