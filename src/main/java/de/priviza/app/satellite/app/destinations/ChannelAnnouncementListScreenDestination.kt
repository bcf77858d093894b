package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.p_2
import ak.s_2
import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.business.edit.announcements.ChannelAnnouncementListScreen
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheetResult
import h8.w_2
import vj.d_2
import yj.g_2
import zj.b_2

object ChannelAnnouncementListScreenDestination : TypedDestination<ChannelAnnouncementListScreenDestination.NavArgs> {

    override val baseRoute: String =
        "channel_announcement_list_screen"

    /**
     * This is the only path segment. invoke must produce the same shape.
     */
    override val route =
        "$baseRoute/{channelId}"

    /**
     * Uses the same transitions as the announcement details destination.
     */
    override val style: c_2 = NavigationAnimations.SettingsTransitions

    @Composable
    override fun b_2<NavArgs>.Content() {
        val channelId = g().channelId
        // result receivers for the deletion confirmation and the announcement wizard sheets
        val confirmAnnouncementDeletionReceiver = g_2.d(
            a(),
            ConfirmAnnouncementDeletionBottomSheetDestination::class.java,
            ConfirmAnnouncementDeletionBottomSheetResult::class.java,
        )
        val startAnnouncementWizardReceiver = g_2.d(
            a(),
            StartAnnouncementWizardBottomSheetDestination::class.java,
            StartAnnouncementWizardBottomSheetResult::class.java,
        )
        ChannelAnnouncementListScreen(
            f(),
            channelId,
            confirmAnnouncementDeletionReceiver,
            startAnnouncementWizardReceiver,
        )
    }

    override val arguments
        get() = listOf(
            w_2.a("channelId") {
                // string argument type
                d(d_2.a)
            },
        )

    /**
     * The literal prefix must stay equal to baseRoute. channelId is the only path segment, so it
     * is required.
     */
    operator fun invoke(channelId: String): p_2 {
        return s_2.a("channel_announcement_list_screen/${d_2.a.e("channelId", channelId)}")
    }

    data class NavArgs(val channelId: String)

    /**
     * A missing channelId throws instead of opening the list without a channel.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            d_2.a.safeGet(bundle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
        )
    }
}
