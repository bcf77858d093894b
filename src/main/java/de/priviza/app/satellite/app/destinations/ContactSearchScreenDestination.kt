/*
 * Registers the contact search screen as a navigation destination with no arguments, whose route
 * is just its base route and which uses the contacts transition style. When composed, it pulls the
 * shared SatelliteAppState from the built dependency container and takes the navigator. It also
 * opens a recipient for results coming back from ContactNumberSelectionBottomSheetDestination,
 * then hands all three to ContactSearchScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.contacts.ContactNumberSelectionBottomSheetResult
import de.priviza.app.satellite.app.contacts.ContactSearchScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.ui.SatelliteAppState

object ContactSearchScreenDestination : DirectionDestination {
    override val baseRoute: String = "contact_search_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.ContactsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        val navigator = destinationsNavigator
        val satelliteAppState = dependenciesContainer.require<SatelliteAppState>()
        // The type parameters tie the recipient to the bottom sheet destination, so only its
        // ContactNumberSelectionBottomSheetResult values reach this screen.
        val contactNumberSelectionBottomSheetResultReceiver =
            resultRecipient<ContactNumberSelectionBottomSheetDestination, ContactNumberSelectionBottomSheetResult>()

        ContactSearchScreen(
            navigator = navigator,
            appState = satelliteAppState,
            resultRecipient = contactNumberSelectionBottomSheetResultReceiver
        )
    }
}
