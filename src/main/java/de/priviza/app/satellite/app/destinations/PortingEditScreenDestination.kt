package de.priviza.app.satellite.app.destinations

import ak.NavRoute
import ak.NavRouteFactory
import android.os.Bundle
import androidx.compose.runtime.Composable
import ck.ScreenHost
import de.priviza.app.satellite.app.navtype.portingEditTypeEnumNavType
import de.priviza.app.satellite.app.settings.porting.PortingEditScreen
import de.priviza.app.satellite.app.settings.porting.PortingEditType
import de.priviza.app.satellite.app.settings.porting.PortingScreenWrapper
import h8.NamedNavArgument
import h8.NavArgumentFactory
import yj.ResultRegistry
import zj.DestinationScope

object PortingEditScreenDestination :
    TypedDestination<PortingEditScreenDestination.NavArgs> {

    data class NavArgs(
        val type: PortingEditType,
    )

    override val baseRoute: String = "porting_edit_screen"
    /**
     * A path segment, not a query parameter, so the argument is not optional. The route only
     * matches when a type is present.
     */
    override val route: String = baseRoute + "/{type}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            NavArgumentFactory.navArgument("type") {
                type = portingEditTypeEnumNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (type) = navArgs
        ScreenHost.wrapWith(this, PortingScreenWrapper) {
            // The recipient collects String results sent back from
            // PortingProviderSelectionScreenDestination to this back stack entry.
            PortingEditScreen(
                type,
                destinationsNavigator,
                ResultRegistry.resultRecipient(
                    navBackStackEntry,
                    PortingProviderSelectionScreenDestination::class.java,
                    String::class.java,
                ),
            )
        }
    }

    /**
     * Must serialize with the same enum nav type that argsFrom parses, or the round trip fails.
     */
    operator fun invoke(type: PortingEditType): NavRoute =
        NavRouteFactory.of(baseRoute + "/" + portingEditTypeEnumNavType.serializeValue(type))

    /**
     * A missing or unparsable type is treated as a programming error and throws instead of falling
     * back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val type = portingEditTypeEnumNavType.safeGet(bundle, "type")
            ?: throw RuntimeException("'type' argument is mandatory, but was not present!")
        return NavArgs(type)
    }
}
