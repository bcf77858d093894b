/*
 * Defines the navigation destination for the login screen, which carries one optional username
 * string as a query argument. Callers build a Direction through invoke, which writes the
 * serialized value into the route's query. On arrival, argsFrom reads the argument back into
 * NavArgs from either a Bundle or a SavedStateHandle. Content then hands the value, together with
 * the navigator, to LoginScreen.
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
import de.priviza.app.satellite.app.onboarding.login.LoginScreen

object LoginScreenDestination : TypedDestination<LoginScreenDestination.NavArgs> {

    override val baseRoute = "login_screen"

    /**
     * The braces form the placeholder that the navigation graph matches against the query string
     * that invoke fills in.
     */
    override val route = "$baseRoute?usernamePrefill={usernamePrefill}"

    data class NavArgs(
        val usernamePrefill: String? = null
    )

    operator fun invoke(
        usernamePrefill: String? = null
    ) = Direction(route = baseRoute + "?usernamePrefill=${DestinationsStringNavType.serializeValue("usernamePrefill", usernamePrefill)}")

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        usernamePrefill = DestinationsStringNavType.safeGet(bundle, "usernamePrefill")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        usernamePrefill = DestinationsStringNavType.get(savedStateHandle, "usernamePrefill")
    )

    override fun invoke(navArgs: NavArgs) = invoke(navArgs.usernamePrefill)

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf<NamedNavArgument>(
                navArgument("usernamePrefill") {
                    this.type = DestinationsStringNavType
                    // Nullable together with a null default lets the query parameter be left out
                    // entirely, so that a route without it still resolves to NavArgs with a null
                    // prefill.
                    this.nullable = true
                    defaultValue = null
                }
            )
        }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navigator = destinationsNavigator
        val usernamePrefill = navArgs.usernamePrefill
        LoginScreen(navigator, usernamePrefill)
    }
}
