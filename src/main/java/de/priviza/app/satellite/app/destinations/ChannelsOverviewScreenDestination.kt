package de.priviza.app.satellite.app.destinations

import ak.c_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.channels.ChannelsOverviewScreen
import h8.k1_2
import zj.b_2

object ChannelsOverviewScreenDestination : DirectionDestination {

    override val route = "channels_overview_screen"

    /**
     * There are no arguments, so the base route is the whole route.
     */
    override val baseRoute: String = route

    override val style: c_2 = NavigationAnimations.SettingsTransitions

    @Composable
    override fun b_2<Unit>.Content() {
        ChannelsOverviewScreen(f())
    }

    /**
     * Both links open this same screen, and neither carries any arguments.
     */
    override val deepLinks
        get() = listOf(
            k1_2.a {
                d("https://open.app.example/settings-channels")
            },
            k1_2.a {
                d("https://open.app.example/settings-business-groups")
            },
        )
}
