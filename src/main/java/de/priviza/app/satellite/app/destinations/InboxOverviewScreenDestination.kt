/*
 * Registers the argument-free inbox overview screen, reachable by its route and by two deep links.
 * Content collects the navigator, a result recipient for the conversation-deletion confirmation
 * sheet, and the SatelliteAppState from the destination dependencies. It hands all three to
 * InboxOverviewScreen.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.inbox.overview.ConfirmConversationDeletionBottomSheetResult
import de.priviza.app.satellite.app.inbox.overview.InboxOverviewScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.ui.SatelliteAppState

object InboxOverviewScreenDestination : DirectionDestination {
    override val baseRoute: String = "inbox"

    /**
     * No arguments, so the route is just the base route.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.InboxTransitionAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require below fails if SatelliteAppState was not added to these dependencies by whoever
        // builds the navigation host.
        val dependencies = buildDependencies()
        val navigator = destinationsNavigator
        // The destination and result types must match what the bottom sheet returns, or deletion
        // confirmations never reach this screen.
        val recipient =
            resultRecipient<ConfirmConversationDeletionBottomSheetDestination, ConfirmConversationDeletionBottomSheetResult>()
        // app state taken from the destination's dependencies
        val appState = dependencies.require<SatelliteAppState>()
        InboxOverviewScreen(
            navigator,
            recipient,
            appState
        )
    }

    /**
     * Both patterns embed baseRoute, so renaming it changes the deep-link URIs as well.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                uriPattern = "https://open.app.example/$baseRoute"
            },
            navDeepLink {
                uriPattern = "satellite://$baseRoute"
            }
        )
}
