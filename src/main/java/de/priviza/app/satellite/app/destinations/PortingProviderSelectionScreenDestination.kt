package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import ck.b
import de.priviza.app.satellite.app.settings.porting.PortingProviderSelectionScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import zj.b_2

object PortingProviderSelectionScreenDestination : DirectionDestination {

    override val baseRoute = "porting_provider_selection_screen"

    override val route = baseRoute

    @Composable
    override fun b_2<Unit>.Content() {
        b(PortingScreenWrapper) {
            val navigator = f()
            // Navigator used to send a String result back to the previous screen
            val resultNavigator = yj.b(d(), String::class.java, c())

            // If this result type changes from String, change the receiver in
            // PortingPhoneNumberScreenDestination too.
            PortingProviderSelectionScreen(navigator, resultNavigator)
        }
    }
}
