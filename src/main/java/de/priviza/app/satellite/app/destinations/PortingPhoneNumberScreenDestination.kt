package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import ck.b
import de.priviza.app.satellite.app.settings.porting.PortingPhoneNumberScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import zj.b_2

object PortingPhoneNumberScreenDestination : DirectionDestination {

    override val baseRoute = "porting_phone_number_screen"

    override val route = baseRoute

    @Composable
    override fun b_2<Unit>.Content() {
        b(PortingScreenWrapper) {
            val navigator = f()
            // Receives the String result sent back by the provider selection screen
            val resultReceiver =
                yj.d(a(), PortingProviderSelectionScreenDestination::class.java, String::class.java)

            // The receiver is tied to PortingProviderSelectionScreenDestination and String; both
            // must match what that destination sends back.
            PortingPhoneNumberScreen(navigator, resultReceiver)
        }
    }
}
