/*
 * Registers the porting phone-number screen and links it to the provider selection screen, so a
 * String picked there comes back to this screen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingPhoneNumberScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingPhoneNumberScreenDestination : DirectionDestination {

    override val baseRoute = "porting_phone_number_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Wrap(PortingScreenWrapper) {
            val navigator = destinationsNavigator
            // Receives the String result sent back by the provider selection screen
            val resultReceiver =
                resultRecipient<PortingProviderSelectionScreenDestination, String>()

            // The recipient is typed to PortingProviderSelectionScreenDestination and String, so
            // it must match the type that destination's resultBackNavigator sends.
            PortingPhoneNumberScreen(navigator, resultReceiver)
        }
    }
}
