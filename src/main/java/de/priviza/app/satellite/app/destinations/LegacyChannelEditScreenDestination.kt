/*
 * Registers the legacy channel edit screen as a destination with a mandatory String "channelId"
 * carried as a path segment. To navigate, invoke serializes the id into the path. On arrival,
 * argsFrom reads it back and throws when it is missing. Content forwards the id to
 * LegacyChannelEditScreen with the navigator. The key "channelId" appears in the route, the
 * arguments list and both argsFrom methods, and all must agree.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelEditScreen

object LegacyChannelEditScreenDestination :
    TypedDestination<LegacyChannelEditScreenDestination.NavArgs> {
    override val baseRoute: String = "legacy_channel_edit_screen"

    /**
     * A path segment rather than a query parameter, because the id is required to match this
     * route.
     */
    override val route: String = "$baseRoute/{channelId}"

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    /**
     * The id goes through the string nav type's serializer before being placed in the path,
     * matching how argsFrom decodes it.
     */
    operator fun invoke(channelId: String): Direction =
        Direction("$baseRoute/${DestinationsStringNavType.serializeValue("channelId", channelId)}")

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // arguments of this destination
        val (channelId) = navArgs
        LegacyChannelEditScreen(
            navigator = destinationsNavigator,
            channelId = channelId
        )
    }

    /**
     * No default exists for the id, so an absent value is treated as an error instead of opening
     * the screen without a channel.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        channelId = DestinationsStringNavType.safeGet(bundle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        channelId = DestinationsStringNavType.get(savedStateHandle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("channelId") {
                // No nullable flag or default value is set, so navigation treats the argument as
                // required.
                type = DestinationsStringNavType
            }
        )

    data class NavArgs(
        val channelId: String
    )
}
