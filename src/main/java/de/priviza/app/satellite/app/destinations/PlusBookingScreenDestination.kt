/*
 * Defines the navigation destination for the Plus booking screen in settings, with one Boolean
 * query argument that defaults to true, settings transitions and a deep link. invoke writes the
 * flag into the route, and argsFrom reads it back from a Bundle or a SavedStateHandle. Content
 * wires PlusBookingScreen to three navigation channels: the plain navigator; a back navigator that
 * returns a Boolean result to whichever destination opened this one; and a recipient for Boolean
 * results from the Plus information bottom sheet.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreen

object PlusBookingScreenDestination : TypedDestination<PlusBookingScreenDestination.NavArgs> {

    override val baseRoute = "plus_booking_screen"

    override val route = "$baseRoute?shouldNavigateBackIfAlreadySubscribed={shouldNavigateBackIfAlreadySubscribed}"

    data class NavArgs(
        val shouldNavigateBackIfAlreadySubscribed: Boolean = true
    )

    operator fun invoke(
        shouldNavigateBackIfAlreadySubscribed: Boolean = true
    ) = Direction(route = baseRoute + "?shouldNavigateBackIfAlreadySubscribed=${DestinationsBooleanNavType.serializeValue(shouldNavigateBackIfAlreadySubscribed)}")

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        shouldNavigateBackIfAlreadySubscribed = DestinationsBooleanNavType.safeGet(bundle, "shouldNavigateBackIfAlreadySubscribed")
            ?: throw RuntimeException("'shouldNavigateBackIfAlreadySubscribed' argument is not mandatory and not nullable but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        shouldNavigateBackIfAlreadySubscribed = DestinationsBooleanNavType.get(savedStateHandle, "shouldNavigateBackIfAlreadySubscribed")
            ?: throw RuntimeException("'shouldNavigateBackIfAlreadySubscribed' argument is not mandatory and not nullable but was not present!")
    )

    override fun invoke(navArgs: NavArgs) = invoke(navArgs.shouldNavigateBackIfAlreadySubscribed)

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf<NamedNavArgument>(
                navArgument("shouldNavigateBackIfAlreadySubscribed") {
                    this.type = DestinationsBooleanNavType
                    defaultValue = true
                }
            )
        }

    /**
     * An incoming URI that matches this pattern opens the screen directly. Because the pattern
     * carries no query, the argument then takes its declared default of true.
     */
    override val deepLinks: List<NavDeepLink>
        get() {
            return listOf<NavDeepLink>(
                navDeepLink {
                    uriPattern = "https://links.example/settings-plus"
                }
            )
        }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // A Boolean result sent through this navigator goes back to the destination that navigated
        // here.
        val resultNavigator = resultBackNavigator<Boolean>()
        val navigator = destinationsNavigator
        // The flag is passed to PlusBookingScreen as its isPlusAvailable parameter, not under its
        // own name.
        val shouldNavigateBackIfAlreadySubscribed = navArgs.shouldNavigateBackIfAlreadySubscribed
        // The resultRecipient argument receives Boolean results from
        // PlusInformationBottomSheetDestination.
        PlusBookingScreen(
            navigator = navigator,
            resultNavigator = resultNavigator,
            resultRecipient = resultRecipient<PlusInformationBottomSheetDestination, Boolean>(),
            isPlusAvailable = shouldNavigateBackIfAlreadySubscribed
        )
    }
}
