/*
 * Declares the data check edit screen as a destination that carries one required EditType argument
 * as a path segment. Callers build a Direction through invoke, which serializes the enum with
 * editTypeEnumNavType into the route. On arrival, argsFrom reads the value back from a Bundle or a
 * SavedStateHandle into NavArgs, and Content destructures NavArgs to hand the EditType and
 * navigator to DataCheckEditScreen. The argument name "editType" in route, arguments and both
 * argsFrom methods must stay identical for the lookup to succeed.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.editTypeEnumNavType
import de.priviza.app.satellite.app.onboarding.dataCheck.DataCheckEditScreen
import de.priviza.app.satellite.app.onboarding.dataCheck.EditType

object DataCheckEditScreenDestination : TypedDestination<DataCheckEditScreenDestination.NavArgs> {
    override val baseRoute: String = "data_check_edit_screen"

    override val route: String = "$baseRoute/{editType}"

    override val style: DestinationStyle = NavigationAnimations.OnboardingTransition

    override val arguments
        get() = listOf(
            navArgument("editType") {
                type = editTypeEnumNavType
            },
        )

    operator fun invoke(
        editType: EditType
    ): Direction {
        val editTypePathArg = editTypeEnumNavType.serializeValue(editType)

        return Direction("$baseRoute/$editTypePathArg")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (editType) = navArgs
        val navigator = destinationsNavigator

        DataCheckEditScreen(
            editType = editType,
            navigator = navigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing argument fails fast with an exception instead of opening the screen with some
        // default edit type.
        val editType = editTypeEnumNavType.safeGet(bundle, "editType") ?: throw RuntimeException(
            "'editType' argument is mandatory, but was not present!"
        )

        return NavArgs(
            editType = editType
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val editType = editTypeEnumNavType.get(savedStateHandle, "editType") ?: throw RuntimeException(
            "'editType' argument is mandatory, but was not present!"
        )

        return NavArgs(
            editType = editType
        )
    }

    /**
     * Lets generic code turn NavArgs back into a Direction by delegating to the EditType overload,
     * so both paths build the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.editType)

    data class NavArgs(
        val editType: EditType
    )
}
