/*
 * Registers the profile list settings screen as a destination without arguments, with the settings
 * transition and one deep link. Its content sits inside PlusAccountUserOnlyWrapper and gives the
 * list screen the navigator plus a result recipient for deletion confirmations.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.profiles.ConfirmProfileDeletionBottomSheetResult
import de.priviza.app.satellite.app.settings.telephony.profiles.PlusAccountUserOnlyWrapper
import de.priviza.app.satellite.app.settings.telephony.profiles.ProfileListScreen

object ProfileListScreenDestination : DirectionDestination {

    override val baseRoute: String = "profile_list_screen"

    /**
     * With no arguments the route is just the base route, so navigating here needs no serialized
     * values.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                uriPattern = "https://open.app.example/settings-telephony-profile"
            },
        )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The result recipient and the screen are created inside the wrapper's content lambda, so
        // they exist only when the wrapper composes that content.
        Wrap(PlusAccountUserOnlyWrapper) {
            // Typed on the confirmation bottom sheet destination and its result type, so results
            // that sheet sends back reach the list screen.
            val deleteProfileResultReceiver =
                resultRecipient<ConfirmProfileDeletionBottomSheetDestination, ConfirmProfileDeletionBottomSheetResult>()

            ProfileListScreen(
                deleteProfileResultReceiver,
                destinationsNavigator,
            )
        }
    }
}
