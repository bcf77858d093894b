package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheet
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheetResult

object StartAnnouncementWizardBottomSheetDestination : DirectionDestination {

    override val baseRoute = "start_announcement_wizard_bottom_sheet"

    override val route = baseRoute

    /**
     * Shown as a bottom sheet, unlike the settings screens.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The navigator is bound to this back stack entry and result type, so the sheet can pass a
        // StartAnnouncementWizardBottomSheetResult back to the screen that opened it.
        val resultNavigator = resultBackNavigator<StartAnnouncementWizardBottomSheetResult>()
        StartAnnouncementWizardBottomSheet(resultNavigator)
    }
}
