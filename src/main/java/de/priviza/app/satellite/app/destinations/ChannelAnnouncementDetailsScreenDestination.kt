package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.p_2
import ak.s_2
import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.business.edit.announcements.ChannelAnnouncementDetailsScreen
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult
import h8.w_2
import vj.d_2
import yj.g_2
import zj.b_2

object ChannelAnnouncementDetailsScreenDestination :
    TypedDestination<ChannelAnnouncementDetailsScreenDestination.NavArgs> {

    /**
     * This also serves as the path prefix in invoke, which repeats it as a literal.
     */
    override val baseRoute: String =
        "channel_announcement_details_screen"

    /**
     * The segment order must match invoke: channelId first, then announcementId.
     */
    override val route =
        "$baseRoute/{channelId}/{announcementId}"

    /**
     * Shares SettingsTransitions with the other settings destinations.
     */
    override val style: c_2 = NavigationAnimations.SettingsTransitions

    @Composable
    override fun b_2<NavArgs>.Content() {
        with(g()) {
            // receives the result of the deletion confirmation sheet
            val confirmAnnouncementDeletionReceiver = g_2.d(
                a(),
                ConfirmAnnouncementDeletionBottomSheetDestination::class.java,
                ConfirmAnnouncementDeletionBottomSheetResult::class.java,
            )
            ChannelAnnouncementDetailsScreen(
                f(),
                channelId,
                announcementId,
                confirmAnnouncementDeletionReceiver,
            )
        }
    }

    override val arguments
        get() = listOf(
            w_2.a("channelId") {
                // string argument type
                d(d_2.a)
            },
            w_2.a("announcementId") {
                d(d_2.a)
            },
        )

    /**
     * Both values fill path segments, so neither can be omitted. The prefix literal must stay
     * equal to baseRoute.
     */
    operator fun invoke(channelId: String, announcementId: String): p_2 {
        return s_2.a(
            "channel_announcement_details_screen" +
                "/${d_2.a.e("channelId", channelId)}" +
                "/${d_2.a.e("announcementId", announcementId)}",
        )
    }

    data class NavArgs(val channelId: String, val announcementId: String)

    /**
     * If either argument is absent, a RuntimeException naming it is thrown.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            d_2.a.safeGet(bundle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
            d_2.a.safeGet(bundle, "announcementId") ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!"),
        )
    }
}
