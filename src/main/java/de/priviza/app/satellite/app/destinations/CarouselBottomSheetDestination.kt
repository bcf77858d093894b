package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.d_2
import ak.p_2
import ak.s_2
import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.ui.dialog.sheets.CarouselBottomSheet
import h8.k1_2
import h8.w_2
import zj.b_2

/**
 * The id and trackingId argument names must match the placeholders in route and deepLinks.
 */
object CarouselBottomSheetDestination : TypedDestination<CarouselBottomSheetDestination.NavArgs> {

    override val baseRoute: String = "open-carousel"

    override val route =
        "$baseRoute/{id}?trackingId={trackingId}"

    override val style: c_2 = d_2.a

    @Composable
    override fun b_2<NavArgs>.Content() {
        with(g()) {
            CarouselBottomSheet(f(), id, trackingId)
        }
    }

    override val arguments
        get() = listOf(
            w_2.a("id") {
                // string argument type
                d(vj.d_2.a)
            },
            w_2.a("trackingId") {
                d(vj.d_2.a)
                // optional: nullable with a null default
                c(true)
                b(null)
            },
        )

    override val deepLinks
        get() = listOf(
            k1_2.a {
                // Uses the same path and query shape as route, so deep-linked arguments parse
                // under the same names.
                d("satellite://$baseRoute/{id}?trackingId={trackingId}")
            },
        )

    /**
     * Builds "open-carousel/<id>?trackingId=<trackingId>". The literal must stay equal to
     * baseRoute, or navigation finds no matching route.
     */
    operator fun invoke(id: String, trackingId: String? = null): p_2 {
        return s_2.a(
            "open-carousel" +
                "/${vj.d_2.a.e("id", id)}" +
                "?trackingId=${vj.d_2.a.e("trackingId", trackingId)}",
        )
    }

    data class NavArgs(val id: String, val trackingId: String?)

    /**
     * A missing id throws. A missing trackingId gives null, which matches its nullable default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            vj.d_2.a.safeGet(bundle, "id") ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            vj.d_2.a.safeGet(bundle, "trackingId"),
        )
    }
}
