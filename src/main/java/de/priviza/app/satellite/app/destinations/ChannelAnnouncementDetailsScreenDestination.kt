/*
 * Declares the settings-style screen destination for the details of one announcement within one
 * channel. Both ids are required path segments. Content registers a result recipient for
 * ConfirmAnnouncementDeletionBottomSheetDestination and hands it to
 * ChannelAnnouncementDetailsScreen, so the screen can react when that sheet returns a
 * ConfirmAnnouncementDeletionBottomSheetResult. invoke and argsFrom convert in both directions
 * between NavArgs and the route string.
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
import de.priviza.app.satellite.app.settings.business.edit.announcements.ChannelAnnouncementDetailsScreen
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult

object ChannelAnnouncementDetailsScreenDestination :
    TypedDestination<ChannelAnnouncementDetailsScreenDestination.NavArgs> {

    override val baseRoute: String =
        "channel_announcement_details_screen"

    /**
     * Both ids are path segments, so neither can be left out, and their order matters.
     */
    override val route =
        "$baseRoute/{channelId}/{announcementId}"

    /**
     * Shares the settings transition animations with the other settings screens.
     */
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with(navArgs) {
            // receives the result of the deletion confirmation sheet
            val confirmAnnouncementDeletionReceiver =
                resultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>()
            // The screen receives the navigator to open the deletion sheet or leave, along with
            // both ids and the receiver that delivers that sheet's result back to it.
            ChannelAnnouncementDetailsScreen(
                destinationsNavigator,
                channelId,
                announcementId,
                confirmAnnouncementDeletionReceiver,
            )
        }
    }

    override val arguments
        get() = listOf(
            navArgument("channelId") {
                // string argument type
                type = DestinationsStringNavType
            },
            navArgument("announcementId") {
                type = DestinationsStringNavType
            },
        )

    /**
     * The segment order must match the route pattern. Because both parameters are Strings,
     * swapping the arguments would compile and silently swap the ids. For example, invoke("c1",
     * "a7") yields channel_announcement_details_screen/c1/a7 after serialization.
     */
    operator fun invoke(channelId: String, announcementId: String): Direction {
        return Direction(
            "channel_announcement_details_screen" +
                "/${DestinationsStringNavType.serializeValue("channelId", channelId)}" +
                "/${DestinationsStringNavType.serializeValue("announcementId", announcementId)}",
        )
    }

    /**
     * Delegates to the operator above, so both ways of building a Direction produce the same
     * route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId, navArgs.announcementId)

    data class NavArgs(val channelId: String, val announcementId: String)

    /**
     * Both arguments are mandatory; if either key is missing, a RuntimeException is thrown that
     * names that key.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "announcementId") ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same mandatory rules as the Bundle variant, but reads from saved state instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
            DestinationsStringNavType.get(savedStateHandle, "announcementId") ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!"),
        )
    }
}
