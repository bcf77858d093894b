/*
 * Declares the settings-style screen destination that lists the announcements of a single channel,
 * identified by a required channelId path segment. Content creates two result recipients, one for
 * the deletion-confirmation sheet and one for the announcement-wizard sheet, and passes both to
 * ChannelAnnouncementListScreen. Each sheet's result then flows back to this screen through its
 * own recipient. invoke builds the route from a channelId, and argsFrom recovers the channelId
 * from a Bundle or a SavedStateHandle.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.business.edit.announcements.ChannelAnnouncementListScreen
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheetResult

object ChannelAnnouncementListScreenDestination : TypedDestination<ChannelAnnouncementListScreenDestination.NavArgs> {

    override val baseRoute: String =
        "channel_announcement_list_screen"

    /**
     * channelId is the only placeholder, so every navigation to this screen must supply it.
     */
    override val route =
        "$baseRoute/{channelId}"

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Read once so the same value can be passed to the screen below.
        val channelId = navArgs.channelId
        // result receivers for the deletion confirmation and the announcement wizard sheets
        val confirmAnnouncementDeletionReceiver =
            resultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>()
        val startAnnouncementWizardReceiver =
            resultRecipient<StartAnnouncementWizardBottomSheetDestination, StartAnnouncementWizardBottomSheetResult>()
        // The order of the receiver arguments must match the screen's parameters, since each
        // receiver is typed to a different sheet and a different result.
        ChannelAnnouncementListScreen(
            destinationsNavigator,
            channelId,
            confirmAnnouncementDeletionReceiver,
            startAnnouncementWizardReceiver,
        )
    }

    override val arguments
        get() = listOf(
            navArgument("channelId") {
                // string argument type
                type = DestinationsStringNavType
            },
        )

    /**
     * The literal prefix must equal baseRoute. For example, invoke("c1") gives
     * channel_announcement_list_screen/c1, with the id passed through serializeValue first.
     */
    operator fun invoke(channelId: String): Direction {
        return Direction("channel_announcement_list_screen/${DestinationsStringNavType.serializeValue("channelId", channelId)}")
    }

    /**
     * Lets callers that already hold NavArgs build the same Direction as the operator above.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId)

    data class NavArgs(val channelId: String)

    /**
     * A missing channelId throws a RuntimeException, since the screen cannot work without it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same mandatory check as the Bundle variant, but reads from saved state instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
        )
    }
}
