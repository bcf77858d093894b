package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheet
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheetResult
import result.rememberResultNavigator
import scope.DestinationScope
import spec.BottomSheetTransitions
import spec.ScreenTransition

object StartAnnouncementWizardBottomSheetDestination : DirectionDestination {

    override val baseRoute = "start_announcement_wizard_bottom_sheet"

    override val route = baseRoute

    /**
     * Uses bottom-sheet transitions, unlike the settings screens.
     */
    override val style: ScreenTransition = BottomSheetTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The navigator is bound to this back stack entry and result type, so the sheet can pass a
        // StartAnnouncementWizardBottomSheetResult back through resultOwner.
        val resultNavigator = rememberResultNavigator(
            backStackEntry,
            StartAnnouncementWizardBottomSheetResult::class.java,
            resultOwner
        )
        StartAnnouncementWizardBottomSheet(resultNavigator)
    }
}
