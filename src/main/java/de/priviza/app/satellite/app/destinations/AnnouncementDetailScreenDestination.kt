/*
 * Defines the navigation destination for the announcement detail screen, which takes one string
 * argument, announcementId. Callers build a Direction with invoke, which puts the serialized id
 * into the route. On arrival, argsFrom reads the id back from a Bundle or SavedStateHandle. The
 * content hands the id, the navigator and a deletion-confirmation result recipient to
 * AnnouncementDetailScreen.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.announcement.AnnouncementDetailScreen
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult

object AnnouncementDetailScreenDestination : TypedDestination<AnnouncementDetailScreenDestination.NavArgs> {
    override val baseRoute: String = "announcement_detail_screen"
    /**
     * Three names must all match: the {announcementId} placeholder, the navArgument name and the
     * keys read in argsFrom. Renaming one without the others makes the argument lookups fail.
     */
    override val route: String = "${baseRoute}/{announcementId}"
    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("announcementId") {
            type = DestinationsStringNavType
        })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring works because NavArgs is a data class whose first component is
        // announcementId.
        val (announcementId) = navArgs
        val navigator: DestinationsNavigator = destinationsNavigator
        // The recipient is typed by the bottom-sheet destination and its result type, so the
        // detail screen can receive the outcome of the deletion confirmation sheet.
        val confirmAnnouncementDeletionBottomSheetResultRecipient =
            resultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>()
        AnnouncementDetailScreen(
            announcementId = announcementId,
            navigator = navigator,
            confirmAnnouncementDeletionResultRecipient = confirmAnnouncementDeletionBottomSheetResultRecipient
        )
    }

    /**
     * Example: invoke("a1") gives a Direction whose route is announcement_detail_screen/ followed
     * by the serialized form of a1, filling the single placeholder in route.
     */
    operator fun invoke(announcementId: String): Direction = Direction("$baseRoute/" + DestinationsStringNavType.serializeValue("announcementId", announcementId))

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing announcementId throws rather than falling back, since the navArgument above
        // declares no default value.
        val argAnnouncementId = DestinationsStringNavType.safeGet(bundle, "announcementId") ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!")
        return NavArgs(argAnnouncementId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val argAnnouncementId = DestinationsStringNavType.get(savedStateHandle, "announcementId") ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!")
        return NavArgs(argAnnouncementId)
    }

    /**
     * Delegates to the String overload, so generic code holding a NavArgs builds exactly the same
     * route as a direct call.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.announcementId)

    data class NavArgs(val announcementId: String)
}
