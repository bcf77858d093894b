/*
 * Declares the destination for a business channel's opening hours screen, identified by a single
 * string argument, channelId, and shown with the settings transitions. invoke places the
 * serialized channelId into the route, and argsFrom reads it back from a Bundle or
 * SavedStateHandle. The content hands the id and the navigator to
 * BusinessChannelOpeningHoursScreen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.business.edit.openingHours.BusinessChannelOpeningHoursScreen

object BusinessChannelOpeningHoursScreenDestination :
    TypedDestination<BusinessChannelOpeningHoursScreenDestination.NavArgs> {
    override val baseRoute: String = "business_channel_opening_hours_screen"
    /**
     * The placeholder name must match the navArgument name and the keys read in argsFrom.
     */
    override val route: String = "${baseRoute}/{channelId}"
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("channelId") {
            type = DestinationsStringNavType
        })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (channelId) = navArgs
        val navigator: DestinationsNavigator = destinationsNavigator
        BusinessChannelOpeningHoursScreen(navigator = navigator, channelId = channelId)
    }

    /**
     * Example: invoke("c1") gives business_channel_opening_hours_screen/ followed by the
     * serialized c1.
     */
    operator fun invoke(channelId: String): Direction = Direction("$baseRoute/" + DestinationsStringNavType.serializeValue("channelId", channelId))

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null lookup result throws, so a route reached without channelId fails here rather than
        // rendering the screen with no channel.
        val argChannelId = DestinationsStringNavType.safeGet(bundle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        return NavArgs(argChannelId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val argChannelId = DestinationsStringNavType.get(savedStateHandle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        return NavArgs(argChannelId)
    }

    /**
     * Routes through the String overload so both ways of building a Direction produce identical
     * routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId)

    data class NavArgs(val channelId: String)
}
