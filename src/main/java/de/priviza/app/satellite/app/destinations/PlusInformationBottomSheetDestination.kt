package de.priviza.app.satellite.app.destinations

import ak.BottomSheetTransitions
import ak.NavRoute
import ak.NavRouteFactory
import ak.ScreenTransition
import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusInformationBottomSheet
import h8.NamedNavArgument
import h8.NavArgumentFactory
import vj.StringArgType
import yj.ResultRegistry
import zj.DestinationScope

/**
 * Arguments travel in the route string. The name "flatratePlusPricing" must match in the route
 * template, the argument list, invoke and argsFrom.
 */
object PlusInformationBottomSheetDestination : TypedDestination<PlusInformationBottomSheetDestination.NavArgs> {
    data class NavArgs(
        val flatratePlusPricing: String?,
    )

    override val baseRoute: String = "plus_information_bottom_sheet"
    /**
     * A query parameter, together with nullable = true, lets the sheet open with no pricing value.
     * A null then reaches PlusInformationBottomSheet unchanged.
     */
    override val route: String = baseRoute + "?flatratePlusPricing={flatratePlusPricing}"
    override val style: ScreenTransition = BottomSheetTransitions.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            NavArgumentFactory.navArgument("flatratePlusPricing") {
                type = StringArgType
                nullable = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (flatratePlusPricing) = navArgs
        // The back navigator is typed as a boxed Boolean, so only a Boolean result can be returned
        // to the caller.
        PlusInformationBottomSheet(
            flatratePlusPricing,
            ResultRegistry.resultBackNavigator(destination, Boolean::class.javaObjectType, navController),
        )
    }

    operator fun invoke(flatratePlusPricing: String?): NavRoute = NavRouteFactory.of(
        baseRoute + "?flatratePlusPricing=" + StringArgType.serializeValue("flatratePlusPricing", flatratePlusPricing)
    )

    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(StringArgType.safeGet(bundle, "flatratePlusPricing"))
}
