/*
 * Registers the porting edit screen, whose route requires a PortingEditType as a path segment.
 * invoke serializes the type with portingEditTypeEnumNavType into a Direction, and argsFrom parses
 * it back from a Bundle or a SavedStateHandle. Content shows PortingEditScreen inside
 * PortingScreenWrapper, with a recipient for String results sent back by the provider-selection
 * destination.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.wrapper.Wrap
import de.priviza.app.satellite.app.navtype.portingEditTypeEnumNavType
import de.priviza.app.satellite.app.settings.porting.PortingEditScreen
import de.priviza.app.satellite.app.settings.porting.PortingEditType
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper

object PortingEditScreenDestination :
    TypedDestination<PortingEditScreenDestination.NavArgs> {

    data class NavArgs(
        val type: PortingEditType,
    )

    override val baseRoute: String = "porting_edit_screen"
    /**
     * A path segment cannot be left out the way a query parameter can, so every route to this
     * screen must include a type.
     */
    override val route: String = baseRoute + "/{type}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                // No nullable flag or default is set, so the type argument is required.
                type = portingEditTypeEnumNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (type) = navArgs
        Wrap(PortingScreenWrapper) {
            // The recipient's type parameters must match the destination that sends the result and
            // its String result type, or results from that screen will not arrive here.
            PortingEditScreen(
                type,
                destinationsNavigator,
                resultRecipient<PortingProviderSelectionScreenDestination, String>(),
            )
        }
    }

    operator fun invoke(type: PortingEditType): Direction =
        Direction(baseRoute + "/" + portingEditTypeEnumNavType.serializeValue(type))

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.type)

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // safeGet may return null, so a missing argument raises a RuntimeException instead of
        // building NavArgs without a type.
        val type = portingEditTypeEnumNavType.safeGet(bundle, "type")
            ?: throw RuntimeException("'type' argument is mandatory, but was not present!")
        return NavArgs(type)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // This is the same check as the Bundle overload, applied to the SavedStateHandle that a
        // ViewModel receives.
        val type = portingEditTypeEnumNavType.get(savedStateHandle, "type")
            ?: throw RuntimeException("'type' argument is mandatory, but was not present!")
        return NavArgs(type)
    }
}
