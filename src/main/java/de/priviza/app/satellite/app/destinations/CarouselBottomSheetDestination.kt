/*
 * Declares a bottom-sheet navigation destination that shows CarouselBottomSheet for a required id
 * and an optional trackingId. The route pattern, the argument list and the deep link all use the
 * same two placeholder names. invoke fills those placeholders to build a concrete Direction.
 * argsFrom reads them back from a Bundle or a SavedStateHandle into NavArgs, which Content unpacks
 * for the sheet. A placeholder renamed in one spot but not in the others breaks either navigation
 * or argument lookup.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.ui.dialog.sheets.CarouselBottomSheet

object CarouselBottomSheetDestination : TypedDestination<CarouselBottomSheetDestination.NavArgs> {

    override val baseRoute: String = "open-carousel"

    /**
     * id is a path segment and so must always be present, while trackingId sits in the query
     * string so a route without it can still match.
     */
    override val route =
        "$baseRoute/{id}?trackingId={trackingId}"

    /**
     * Choosing the bottom-sheet style makes this destination open as a sheet over the current
     * screen rather than as a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with(navArgs) {
            // The navigator is passed along so the sheet itself can navigate, for example to
            // dismiss itself or move elsewhere.
            CarouselBottomSheet(destinationsNavigator, id, trackingId)
        }
    }

    override val arguments
        get() = listOf(
            navArgument("id") {
                // string argument type
                type = DestinationsStringNavType
            },
            navArgument("trackingId") {
                type = DestinationsStringNavType
                // optional: nullable with a null default
                nullable = true
                defaultValue = null
            },
        )

    override val deepLinks
        get() = listOf(
            navDeepLink {
                // The deep link reuses the same path and query layout under the satellite scheme,
                // so a link's id and trackingId map onto the arguments declared above.
                uriPattern = "satellite://$baseRoute/{id}?trackingId={trackingId}"
            },
        )

    /**
     * The literal prefix here must stay equal to baseRoute, or the built Direction will not match
     * the registered route. For example, invoke("abc", "t1") gives
     * open-carousel/abc?trackingId=t1, with each value passed through serializeValue first.
     */
    operator fun invoke(id: String, trackingId: String? = null): Direction {
        return Direction(
            "open-carousel" +
                "/${DestinationsStringNavType.serializeValue("id", id)}" +
                "?trackingId=${DestinationsStringNavType.serializeValue("trackingId", trackingId)}",
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.id, navArgs.trackingId)

    data class NavArgs(val id: String, val trackingId: String?)

    /**
     * A missing id throws a RuntimeException, while a missing trackingId simply becomes null,
     * matching the nullable argument declared above.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "id") ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "trackingId"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "id") ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            DestinationsStringNavType.get(savedStateHandle, "trackingId"),
        )
    }
}
