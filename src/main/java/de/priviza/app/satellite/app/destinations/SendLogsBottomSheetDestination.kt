package de.priviza.app.satellite.app.destinations

import ak.DestinationStyle
import ak.d_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.ui.sendlogs.SendLogsBottomSheet
import zj.DestinationScope

object SendLogsBottomSheetDestination : DirectionDestination {

    override val baseRoute: String = "send_logs_bottom_sheet"

    override val route: String = baseRoute

    /**
     * Uses d_2.a rather than a NavigationAnimations transition like the settings screens.
     */
    override val style: DestinationStyle = d_2.a

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SendLogsBottomSheet(
            destinationsNavigator,
        )
    }
}
