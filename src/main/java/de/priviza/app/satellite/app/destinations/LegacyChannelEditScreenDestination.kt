package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.p_2
import ak.s_2
import android.os.Bundle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelEditScreen
import h8.v_2
import h8.w_2
import vj.d_2
import zj.b_2
import androidx.compose.runtime.Composable

object LegacyChannelEditScreenDestination :
    TypedDestination<LegacyChannelEditScreenDestination.NavArgs> {
    override val baseRoute: String = "legacy_channel_edit_screen"

    /**
     * channelId is a required path segment. argsFrom throws when it is absent.
     */
    override val route: String = "$baseRoute/{channelId}"

    override val style: c_2 = NavigationAnimations.SettingsTransitions

    operator fun invoke(channelId: String): p_2 =
        s_2.a("$baseRoute/${d_2.a.e("channelId", channelId)}")

    @Composable
    override fun b_2<NavArgs>.Content() {
        // arguments of this destination
        val (channelId) = g()
        LegacyChannelEditScreen(
            navigator = f(),
            channelId = channelId
        )
    }

    /**
     * NavArgs.channelId is non-null, so a missing value fails loudly instead of falling back to a
     * default.
     */
    override fun argsFrom(bundle: Bundle) = NavArgs(
        channelId = d_2.a.safeGet(bundle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
    )

    override val arguments: List<v_2>
        get() = listOf(
            w_2.a("channelId") { argument ->
                argument.d(d_2.a)
            }
        )

    data class NavArgs(
        val channelId: String
    )
}
