/*
 * Defines the feedback screen destination. Its one required path argument is a SupportTicketTag,
 * converted to and from text by supportTicketTagEnumNavType. invoke builds the route from a tag,
 * and the two argsFrom overloads read the tag back, throwing when it is missing. Content builds a
 * dependency container, takes the SatelliteAppState from it, and passes that state, the navigator
 * and the tag to FeedbackScreen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.supportTicketTagEnumNavType
import de.priviza.app.satellite.app.settings.feedback.FeedbackScreen
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag

object FeedbackScreenDestination : TypedDestination<FeedbackScreenDestination.NavArgs> {
    override val baseRoute: String = "feedback_screen"
    /**
     * The tag is a path segment with no default, so every route to this screen must carry one.
     */
    override val route: String = "$baseRoute/{ticketTag}"
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "ticketTag") {
                type = supportTicketTagEnumNavType
            },
        )

    data class NavArgs(val ticketTag: SupportTicketTag)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The screen depends on a SatelliteAppState being available from this container; require
        // asks for it by type.
        val dependencyContainer = buildDependencies()
        val (ticketTag) = navArgs
        FeedbackScreen(
            navigator = destinationsNavigator,
            appState = dependencyContainer.require<SatelliteAppState>(),
            ticketTag = ticketTag
        )
    }

    operator fun invoke(ticketTag: SupportTicketTag): Direction {
        // The tag is serialized by the same nav type that reads it back in argsFrom, so the two
        // stay in step: route text made here parses to the same enum value.
        return Direction("$baseRoute/${supportTicketTagEnumNavType.serializeValue(ticketTag)}")
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            ticketTag = supportTicketTagEnumNavType.safeGet(bundle, "ticketTag")
                ?: throw RuntimeException("'ticketTag' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Follows the same rule as the Bundle overload: an absent tag is an error, not a null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            ticketTag = supportTicketTagEnumNavType.get(savedStateHandle, "ticketTag")
                ?: throw RuntimeException("'ticketTag' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Delegates to the single-argument invoke, so both paths yield the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.ticketTag)
}
