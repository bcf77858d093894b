/*
 * Registers the contacts screen as a destination with no arguments that can also be opened by a
 * deep link. Its content resolves SatelliteAppState from the dependency container and takes the
 * navigator. It also gets a recipient for ContactNumberSelectionBottomSheetResult values from the
 * number selection bottom sheet and passes all three to ContactsScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.contacts.ContactNumberSelectionBottomSheetResult
import de.priviza.app.satellite.app.contacts.ContactsScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.ui.SatelliteAppState

object ContactsScreenDestination : DirectionDestination {
    override val baseRoute: String = "contacts_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.ContactsTransitions

    /**
     * This is a getter, so a fresh list is built on each read. The URI pattern reuses baseRoute,
     * so renaming the route also changes the path an incoming link must match.
     */
    override val deepLinks
        get() = listOf(
            navDeepLink {
                uriPattern = "https://links.example/$baseRoute"
            },
        )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val satelliteAppState = buildDependencies().require<SatelliteAppState>()
        val navigator = destinationsNavigator
        val contactNumberSelectionBottomSheetResultReceiver =
            resultRecipient<ContactNumberSelectionBottomSheetDestination, ContactNumberSelectionBottomSheetResult>()

        ContactsScreen(
            appState = satelliteAppState,
            navigator = navigator,
            resultRecipient = contactNumberSelectionBottomSheetResultReceiver
        )
    }
}
