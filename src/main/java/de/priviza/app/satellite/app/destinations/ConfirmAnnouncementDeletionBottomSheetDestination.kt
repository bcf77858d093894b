/*
 * Defines the bottom-sheet navigation destination that carries one mandatory string ID into
 * ConfirmAnnouncementDeletionBottomSheet. Callers build a Direction with invoke, navigation
 * matches it against route, and on arrival argsFrom or the scope's navArgs rebuild NavArgs from
 * the same key. Content then hands the ID and a typed result navigator to the sheet, so the
 * sheet's answer goes back to whoever opened it.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheet
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult

object ConfirmAnnouncementDeletionBottomSheetDestination :
  TypedDestination<ConfirmAnnouncementDeletionBottomSheetDestination.NavArgs> {

  /**
   * Typed holder for the single path argument; having only one component lets Content destructure
   * it directly.
   */
  data class NavArgs(
    val announcementId: String
  )

  override val baseRoute: String = "confirm_announcement_deletion_bottom_sheet"

  /**
   * The {announcementId} placeholder, the navArgument name and both argsFrom keys must stay
   * identical, or the lookup returns null and argsFrom throws.
   */
  override val route: String = "$baseRoute/{announcementId}"

  override val style: DestinationStyle = DestinationStyleBottomSheet

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("announcementId") { type = DestinationsStringNavType }
    )

  operator fun invoke(
    announcementId: String
  ): Direction {
    // The ID goes through the same nav type declared in arguments, so matching the route can
    // decode it again; a plain ID such as abc yields
    // confirm_announcement_deletion_bottom_sheet/abc.
    return Direction(
      route = "$baseRoute/${DestinationsStringNavType.serializeValue("announcementId", announcementId)}"
    )
  }

  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      announcementId = DestinationsStringNavType.safeGet(bundle, "announcementId")
        ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!")
    )
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      announcementId = DestinationsStringNavType.get(savedStateHandle, "announcementId")
        ?: throw RuntimeException("'announcementId' argument is mandatory, but was not present!")
    )
  }

  /**
   * Delegates so that a Direction built from NavArgs equals one built from the bare ID.
   */
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.announcementId)

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val (announcementId) = navArgs
    val resultNavigator = resultBackNavigator<ConfirmAnnouncementDeletionBottomSheetResult>()
    ConfirmAnnouncementDeletionBottomSheet(
      announcementId = announcementId,
      resultNavigator = resultNavigator
    )
  }
}
