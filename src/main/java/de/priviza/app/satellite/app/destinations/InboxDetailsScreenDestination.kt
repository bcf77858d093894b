/*
 * Registers the inbox details screen as a navigation destination with one optional
 * EventNavigationArgs argument, carried as the "eventSource" query parameter. To navigate, invoke
 * serializes the value into the route string. On arrival, argsFrom decodes it from the Bundle or
 * SavedStateHandle, and Content passes it to InboxDetailsScreen with the navigator. The route
 * template, the arguments list and both argsFrom methods must all use the same key "eventSource",
 * or decoding finds nothing.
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
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.app.inbox.details.InboxDetailsScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.eventNavigationArgsNavType

object InboxDetailsScreenDestination : TypedDestination<InboxDetailsScreenDestination.NavArgs> {
    override val baseRoute: String = "inbox_details_screen"

    /**
     * A query parameter rather than a path segment, because the argument may be absent.
     */
    override val route: String = "$baseRoute?eventSource={eventSource}"

    override val style: DestinationStyle = NavigationAnimations.InboxTransitionAnimations

    operator fun invoke(eventSource: EventNavigationArgs?): Direction = Direction(
        "$baseRoute?eventSource=${eventNavigationArgsNavType.serializeValue(eventSource)}"
    )

    /**
     * Delegates to the single-argument invoke so both ways of navigating build the same route
     * string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.eventSource)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // arguments of this destination
        val (eventSource) = navArgs
        InboxDetailsScreen(
            navigator = destinationsNavigator,
            args = eventSource
        )
    }

    /**
     * No fallback exception here, unlike required arguments; a missing value simply leaves
     * eventSource null.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        eventSource = eventNavigationArgsNavType.safeGet(bundle, "eventSource")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        eventSource = eventNavigationArgsNavType.get(savedStateHandle, "eventSource")
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("eventSource") {
                type = eventNavigationArgsNavType
                // Nullable with a null default, so the destination can be opened without an event
                // source.
                nullable = true
                defaultValue = null
            }
        )

    data class NavArgs(
        val eventSource: EventNavigationArgs? = null
    )
}
