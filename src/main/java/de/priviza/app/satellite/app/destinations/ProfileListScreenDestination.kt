package de.priviza.app.satellite.app.destinations

import ak.DestinationStyle
import androidx.compose.runtime.Composable
import ck.wrapWith
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.profiles.ConfirmProfileDeletionBottomSheetResult
import de.priviza.app.satellite.app.settings.telephony.profiles.PlusAccountUserOnlyWrapper
import de.priviza.app.satellite.app.settings.telephony.profiles.ProfileListScreen
import h8.NavDeepLink
import h8.navDeepLink
import zj.DestinationScope
import zj.resultRecipient

object ProfileListScreenDestination : DirectionDestination {

    override val baseRoute: String = "profile_list_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // This URI opens the screen directly. The pattern has no placeholders because the
                // route takes no arguments.
                uriPattern = "https://open.app.example/settings-telephony-profile"
            },
        )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The result recipient is created inside the wrapper's content, so it and the list exist
        // only when the wrapper renders that content.
        wrapWith(PlusAccountUserOnlyWrapper) {
            // Typed on the confirmation sheet destination and its result type, so the list can
            // react to the deletion sheet's answer.
            val deleteProfileResultReceiver =
                resultRecipient<ConfirmProfileDeletionBottomSheetDestination, ConfirmProfileDeletionBottomSheetResult>()

            ProfileListScreen(
                deleteProfileResultReceiver,
                destinationsNavigator,
            )
        }
    }
}
