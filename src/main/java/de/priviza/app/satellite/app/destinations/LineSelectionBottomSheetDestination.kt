package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import de.priviza.app.satellite.app.dialpad.ChannelLineSelectionViewData
import de.priviza.app.satellite.app.dialpad.LineSelectionBottomSheet

object LineSelectionBottomSheetDestination : DirectionDestination {
    override val baseRoute: String = "line_selection_bottom_sheet"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // A result back navigator for ChannelLineSelectionViewData instead of the plain navigator
        // the other destinations pass. This type must match what LineSelectionBottomSheet expects.
        val navigator = resultBackNavigator<ChannelLineSelectionViewData>()
        LineSelectionBottomSheet(
            resultBackNavigator = navigator,
        )
    }
}
