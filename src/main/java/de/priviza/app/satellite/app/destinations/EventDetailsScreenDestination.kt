/*
 * Defines the navigation destination for the event details screen. Its route puts the channel name
 * in the path and four optional values in the query. invoke turns typed values into a Direction
 * through each nav type's serializeValue, and the two argsFrom overloads read them back into
 * NavArgs from a Bundle or a SavedStateHandle. Content then hands them to EventDetailsScreen. The
 * five names must match in the route placeholders, in arguments, in invoke and in argsFrom, or a
 * value is lost or cannot be read.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.app.inbox.details.event.EventDetailsScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.eventNavigationArgsNavType
import de.priviza.app.satellite.app.navtype.inboxEventIdNavType
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

object EventDetailsScreenDestination : TypedDestination<EventDetailsScreenDestination.NavArgs> {
    override val baseRoute = "event_details_screen"
    /**
     * channelName is a path segment and so must always be supplied; the other four are query
     * parameters, which the navigation library fills from their defaultValue when a route leaves
     * them out.
     */
    override val route =
        "$baseRoute/{channelName}?eventNavigationArgs={eventNavigationArgs}&eventId={eventId}" +
                "&isAiTabOpen={isAiTabOpen}&isSingleUserChannel={isSingleUserChannel}"
    override val style: DestinationStyle = NavigationAnimations.InboxTransitionAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "channelName") { type = DestinationsStringNavType },
            navArgument(name = "eventNavigationArgs") {
                type = eventNavigationArgsNavType
                // Nullable with a null default, so a caller may pass event navigation args, an
                // event id, both or neither.
                nullable = true
                defaultValue = null
            },
            navArgument(name = "eventId") {
                type = inboxEventIdNavType
                nullable = true
                defaultValue = null
            },
            navArgument(name = "isAiTabOpen") {
                type = DestinationsBooleanNavType
                // With a false default the argument is still present when the route omits it,
                // which argsFrom relies on when it throws on a missing Boolean.
                defaultValue = false
            },
            navArgument(name = "isSingleUserChannel") {
                type = DestinationsBooleanNavType
                defaultValue = false
            },
        )

    /**
     * The order of properties matters, because Content destructures them by position.
     */
    data class NavArgs(
        val channelName: String,
        val eventNavigationArgs: EventNavigationArgs?,
        val eventId: InboxEventId?,
        val isAiTabOpen: Boolean,
        val isSingleUserChannel: Boolean,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring is positional: swapping isAiTabOpen and isSingleUserChannel in NavArgs
        // would compile, since both are Boolean, yet silently exchange their values here.
        val (channelName, eventNavigationArgs, eventId, isAiTabOpen, isSingleUserChannel) = navArgs
        EventDetailsScreen(
            channelName = channelName,
            navigator = destinationsNavigator,
            args = eventNavigationArgs,
            eventId = eventId,
            showAiTab = isAiTabOpen,
            isSingleUserChannel = isSingleUserChannel
        )
    }

    /**
     * Every query parameter is written, including null ones, so the string always has the full
     * shape of route. For example, invoke("general") gives event_details_screen/ followed by the
     * serialized channel name, then all four query parameters in route order.
     */
    operator fun invoke(
        channelName: String,
        eventNavigationArgs: EventNavigationArgs? = null,
        eventId: InboxEventId? = null,
        isAiTabOpen: Boolean = false,
        isSingleUserChannel: Boolean = false,
    ): Direction {
        return Direction(
            baseRoute +
                    "/${DestinationsStringNavType.serializeValue("channelName", channelName)}" +
                    "?eventNavigationArgs=${eventNavigationArgsNavType.serializeValue(eventNavigationArgs)}" +
                    "&eventId=${inboxEventIdNavType.serializeValue(eventId)}" +
                    "&isAiTabOpen=${DestinationsBooleanNavType.serializeValue(isAiTabOpen)}" +
                    "&isSingleUserChannel=${DestinationsBooleanNavType.serializeValue(isSingleUserChannel)}"
        )
    }

    /**
     * channelName and the two Booleans throw when missing; eventNavigationArgs and eventId simply
     * come back null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            channelName = DestinationsStringNavType.safeGet(bundle, "channelName")
                ?: throw RuntimeException("'channelName' argument is mandatory, but was not present!"),
            eventNavigationArgs = eventNavigationArgsNavType.safeGet(bundle, "eventNavigationArgs"),
            eventId = inboxEventIdNavType.safeGet(bundle, "eventId"),
            isAiTabOpen = DestinationsBooleanNavType.safeGet(bundle, "isAiTabOpen")
                ?: throw RuntimeException("'isAiTabOpen' argument is not mandatory and not nullable but was not present!"),
            isSingleUserChannel = DestinationsBooleanNavType.safeGet(bundle, "isSingleUserChannel")
                ?: throw RuntimeException("'isSingleUserChannel' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Uses the same keys and the same failure rules as the Bundle overload, but reads through each
     * nav type's get on the saved state.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            channelName = DestinationsStringNavType.get(savedStateHandle, "channelName")
                ?: throw RuntimeException("'channelName' argument is mandatory, but was not present!"),
            eventNavigationArgs = eventNavigationArgsNavType.get(savedStateHandle, "eventNavigationArgs"),
            eventId = inboxEventIdNavType.get(savedStateHandle, "eventId"),
            isAiTabOpen = DestinationsBooleanNavType.get(savedStateHandle, "isAiTabOpen")
                ?: throw RuntimeException("'isAiTabOpen' argument is not mandatory and not nullable but was not present!"),
            isSingleUserChannel = DestinationsBooleanNavType.get(savedStateHandle, "isSingleUserChannel")
                ?: throw RuntimeException("'isSingleUserChannel' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Forwards the fields in constructor order, so a NavArgs produces the same route as a direct
     * call with the same values.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(channelName, eventNavigationArgs, eventId, isAiTabOpen, isSingleUserChannel)
    }
}
