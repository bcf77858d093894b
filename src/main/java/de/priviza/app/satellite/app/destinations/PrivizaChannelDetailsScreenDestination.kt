/*
 * Declares the navigation destination for the channel details screen, whose route carries one
 * channel id as a path segment. A caller builds a Direction with invoke, which appends the id
 * written by channelIdNavType to the base route. The navigation library matches that segment
 * against the {channelId} placeholder, and the same nav type reads the id back. argsFrom rebuilds
 * NavArgs from a Bundle or a SavedStateHandle, and Content destructures it to hand the id and the
 * navigator to the screen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.channelIdNavType
import de.priviza.app.satellite.app.settings.channels.PrivizaChannelDetailsScreen
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

object PrivizaChannelDetailsScreenDestination :
    TypedDestination<PrivizaChannelDetailsScreenDestination.NavArgs> {

    override val baseRoute = "priviza_channel_details_screen"

    override val route = "$baseRoute/{channelId}"

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    /**
     * Built anew on each read; the name here must equal the route placeholder and the keys both
     * argsFrom overloads look up.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("channelId") {
                type = channelIdNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (channelId) = navArgs
        PrivizaChannelDetailsScreen(destinationsNavigator, channelId)
    }

    operator fun invoke(channelId: ChannelId): Direction =
        Direction(baseRoute + "/" + channelIdNavType.serializeValue(channelId))

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId)

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // There is no default id, so an absent value ends in a RuntimeException instead of a
        // NavArgs; the SavedStateHandle overload below applies the same rule.
        val channelId = channelIdNavType.safeGet(bundle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        return NavArgs(channelId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val channelId = channelIdNavType.get(savedStateHandle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        return NavArgs(channelId)
    }

    data class NavArgs(val channelId: ChannelId)
}
