/*
 * Declares the send-logs bottom sheet as a destination without arguments, whose content is
 * SendLogsBottomSheet given the navigator for its navigation calls.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import de.priviza.app.satellite.app.ui.sendlogs.SendLogsBottomSheet

object SendLogsBottomSheetDestination : DirectionDestination {

    override val baseRoute: String = "send_logs_bottom_sheet"

    /**
     * The route has no placeholders and no deep link is declared here, so navigation targets the
     * base route as it stands.
     */
    override val route: String = baseRoute

    /**
     * Uses the bottom sheet style rather than a NavigationAnimations transition like the settings
     * screens.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SendLogsBottomSheet(
            destinationsNavigator,
        )
    }
}
