/*
 * Registers a bottom-sheet navigation destination that carries one optional pricing string.
 * Callers build a Direction with invoke. The navigation library turns the query argument back into
 * NavArgs through argsFrom. Content then passes the value to PlusInformationBottomSheet, together
 * with a navigator that sends a Boolean result back to the previous screen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusInformationBottomSheet

object PlusInformationBottomSheetDestination : TypedDestination<PlusInformationBottomSheetDestination.NavArgs> {
    data class NavArgs(
        val flatratePlusPricing: String?,
    )

    override val baseRoute: String = "plus_information_bottom_sheet"
    /**
     * The argument is a query parameter rather than a path segment, because Navigation lets a
     * query parameter be left out of a matching URI, which fits a nullable value.
     */
    override val route: String = baseRoute + "?flatratePlusPricing={flatratePlusPricing}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("flatratePlusPricing") {
                type = DestinationsStringNavType
                // This must stay true to match the String? in NavArgs, because Navigation rejects
                // null for a non-nullable argument.
                nullable = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring takes NavArgs components by position, so reordering or adding fields in
        // NavArgs changes what lands here.
        val (flatratePlusPricing) = navArgs
        PlusInformationBottomSheet(
            flatratePlusPricing,
            resultBackNavigator<Boolean>(),
        )
    }

    /**
     * The key written here must match the placeholder in route, the name in arguments and the key
     * in both argsFrom overloads, or the value will not be parsed back.
     */
    operator fun invoke(flatratePlusPricing: String?): Direction = Direction(
        baseRoute + "?flatratePlusPricing=" + DestinationsStringNavType.serializeValue("flatratePlusPricing", flatratePlusPricing)
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.flatratePlusPricing)

    /**
     * This reads the key from the arguments Bundle, while the next overload reads the same key
     * from a SavedStateHandle; neither checks for null, since the argument is nullable.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(DestinationsStringNavType.safeGet(bundle, "flatratePlusPricing"))

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(DestinationsStringNavType.get(savedStateHandle, "flatratePlusPricing"))
}
