package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.d_2
import de.priviza.app.satellite.app.dialpad.ChannelLineSelectionViewData
import de.priviza.app.satellite.app.dialpad.LineSelectionBottomSheet
import yj.g_2
import zj.b_2
import androidx.compose.runtime.Composable

object LineSelectionBottomSheetDestination : DirectionDestination {
    override val baseRoute: String = "line_selection_bottom_sheet"

    override val route: String = baseRoute

    override val style: c_2 = d_2.a

    @Composable
    override fun b_2<Unit>.Content() {
        // Built for ChannelLineSelectionViewData instead of the plain f() navigator the other
        // destinations pass. This type must match what LineSelectionBottomSheet expects.
        val navigator =
            g_2.b(d(), ChannelLineSelectionViewData::class.java, c())
        LineSelectionBottomSheet(
            navigator = navigator,
        )
    }
}
