/*
 * Declares the argument-free voicemail announcement list destination, reachable both by direct
 * navigation and through a deep link. Its content passes the navigator and two result recipients
 * to AnnouncementListScreen. One recipient serves the deletion confirmation sheet and the other
 * the announcement wizard start sheet.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.announcement.AnnouncementListScreen
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheetResult

object AnnouncementListScreenDestination : DirectionDestination {
    override val baseRoute: String = "settings-telephony-voicemail"
    /**
     * With no arguments the route equals the base route, so navigating here needs no serialization
     * step.
     */
    override val route: String = baseRoute
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
    /**
     * The deep link's URI pattern ends in baseRoute, so changing baseRoute also changes which
     * external link opens this screen.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(navDeepLink {
            uriPattern = "https://open.deeplinks.example/${baseRoute}"
        })

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator: DestinationsNavigator = destinationsNavigator
        // Each recipient is keyed by its bottom-sheet destination type and result type, so the
        // list screen can tell which sheet a returned result came from.
        val confirmAnnouncementDeletionBottomSheetResultRecipient =
            resultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>()
        val startAnnouncementWizardBottomSheetResultRecipient =
            resultRecipient<StartAnnouncementWizardBottomSheetDestination, StartAnnouncementWizardBottomSheetResult>()
        AnnouncementListScreen(
            navigator = navigator,
            confirmAnnouncementDeletionResultRecipient = confirmAnnouncementDeletionBottomSheetResultRecipient,
            startAnnouncementWizardResultRecipient = startAnnouncementWizardBottomSheetResultRecipient
        )
    }

}
