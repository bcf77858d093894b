/*
 * Registers the porting provider selection screen, which sends a String back to the screen that
 * opened it. The phone-number destination waits for exactly this type.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.settings.porting.PortingProviderSelectionScreen
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingProviderSelectionScreenDestination : DirectionDestination {

    override val baseRoute = "porting_provider_selection_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Wrap(PortingScreenWrapper) {
            val navigator = destinationsNavigator
            // Navigator used to send a String result back to the previous screen
            val resultNavigator = resultBackNavigator<String>()

            PortingProviderSelectionScreen(navigator, resultNavigator)
        }
    }
}
