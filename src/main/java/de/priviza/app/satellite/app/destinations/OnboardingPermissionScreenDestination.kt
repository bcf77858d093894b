/*
 * Defines the navigation destination for the onboarding permission screen, which takes one Boolean
 * query argument and passes it straight to OnboardingPermissionScreen. invoke serializes the flag
 * into the route, and argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle. When the
 * query is left out, the declared argument's default of false supplies the value.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.onboarding.permission.OnboardingPermissionScreen

object OnboardingPermissionScreenDestination : TypedDestination<OnboardingPermissionScreenDestination.NavArgs> {

    override val baseRoute = "onboarding_permission_screen"

    override val route = "$baseRoute?sendVerification={sendVerification}"

    data class NavArgs(
        val sendVerification: Boolean = false
    )

    /**
     * Unlike the NavArgs field, this parameter has no default, so every caller must state
     * explicitly whether verification is sent.
     */
    operator fun invoke(
        sendVerification: Boolean
    ) = Direction(route = baseRoute + "?sendVerification=${DestinationsBooleanNavType.serializeValue(sendVerification)}")

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        sendVerification = DestinationsBooleanNavType.safeGet(bundle, "sendVerification")
            ?: throw RuntimeException("'sendVerification' argument is not mandatory and not nullable but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        sendVerification = DestinationsBooleanNavType.get(savedStateHandle, "sendVerification")
            ?: throw RuntimeException("'sendVerification' argument is not mandatory and not nullable but was not present!")
    )

    override fun invoke(navArgs: NavArgs) = invoke(navArgs.sendVerification)

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf<NamedNavArgument>(
                navArgument("sendVerification") {
                    this.type = DestinationsBooleanNavType
                    // Nullable is left unset, so a null value is not accepted for this Boolean
                    // argument.
                    defaultValue = false
                }
            )
        }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val sendVerification = navArgs.sendVerification
        OnboardingPermissionScreen(sendVerification)
    }
}
