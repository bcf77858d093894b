package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.channelIdNavType
import de.priviza.app.satellite.app.settings.channels.PrivizaChannelDetailsScreen
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import navigation.NamedNavArgument
import navigation.navArgument
import scope.DestinationScope
import spec.NavRoute
import spec.ScreenTransition
import spec.navRouteOf

object PrivizaChannelDetailsScreenDestination :
    TypedDestination<PrivizaChannelDetailsScreenDestination.NavArgs> {

    override val baseRoute = "priviza_channel_details_screen"

    /**
     * "channelId" appears in the route, the argument declaration and argsFrom. Renaming one
     * without the others leaves the value unreadable.
     */
    override val route = "$baseRoute/{channelId}"

    override val style: ScreenTransition = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("channelId") {
                type = channelIdNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (channelId) = navArgs
        PrivizaChannelDetailsScreen(navigator, channelId)
    }

    /**
     * Puts the id in the path with channelIdNavType, which also decodes it on arrival.
     */
    operator fun invoke(channelId: ChannelId): NavRoute =
        navRouteOf(baseRoute + "/" + channelIdNavType.serializeValue(channelId))

    /**
     * Throws if the bundle is null or has no channelId, since the details screen needs one.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val channelId = channelIdNavType.safeGet(bundle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        return NavArgs(channelId)
    }

    data class NavArgs(val channelId: ChannelId)
}
