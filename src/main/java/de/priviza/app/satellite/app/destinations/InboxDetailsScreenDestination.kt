package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.p_2
import ak.s_2
import android.os.Bundle
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.app.inbox.details.InboxDetailsScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.eventNavigationArgsNavType
import h8.v_2
import h8.w_2
import zj.b_2
import androidx.compose.runtime.Composable

object InboxDetailsScreenDestination : TypedDestination<InboxDetailsScreenDestination.NavArgs> {
    override val baseRoute: String = "inbox_details_screen"

    /**
     * eventSource travels as a query parameter after '?', not as a path segment like channelId on
     * the channel edit screen.
     */
    override val route: String = "$baseRoute?eventSource={eventSource}"

    override val style: c_2 = NavigationAnimations.InboxTransitionAnimations

    /**
     * Serialized with the same eventNavigationArgsNavType that argsFrom reads back and that the
     * argument is registered with. All three must stay in step. A null eventSource is handed
     * straight to serializeValue.
     */
    operator fun invoke(eventSource: EventNavigationArgs?): p_2 = s_2.a(
        "$baseRoute?eventSource=${eventNavigationArgsNavType.serializeValue(eventSource)}"
    )

    @Composable
    override fun b_2<NavArgs>.Content() {
        // arguments of this destination
        val (eventSource) = g()
        InboxDetailsScreen(
            navigator = f(),
            eventSource = eventSource
        )
    }

    /**
     * A missing eventSource is not an error here: the safeGet result is kept as is, matching the
     * nullable NavArgs field.
     */
    override fun argsFrom(bundle: Bundle) = NavArgs(
        eventSource = eventNavigationArgsNavType.safeGet(bundle, "eventSource")
    )

    override val arguments: List<v_2>
        get() = listOf(
            w_2.a("eventSource") { argument ->
                argument.d(eventNavigationArgsNavType)
                argument.c(true)
                argument.b(null)
            }
        )

    data class NavArgs(
        val eventSource: EventNavigationArgs? = null
    )
}
