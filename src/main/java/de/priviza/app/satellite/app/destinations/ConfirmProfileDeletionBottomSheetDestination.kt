/*
 * Provides the bottom-sheet destination for confirming a profile deletion, keyed by a mandatory
 * string profileId. A caller navigates with invoke(profileId), navigation matches the result
 * against route, and NavArgs is recovered through argsFrom from a Bundle or a SavedStateHandle
 * under the same key. Content passes the ID and a result navigator for
 * ConfirmProfileDeletionBottomSheetResult to the sheet, which reports its outcome back to the
 * previous screen.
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
import de.priviza.app.satellite.app.settings.telephony.profiles.ConfirmProfileDeletionBottomSheet
import de.priviza.app.satellite.app.settings.telephony.profiles.ConfirmProfileDeletionBottomSheetResult

object ConfirmProfileDeletionBottomSheetDestination :
  TypedDestination<ConfirmProfileDeletionBottomSheetDestination.NavArgs> {

  data class NavArgs(
    val profileId: String
  )

  override val baseRoute: String = "confirm_profile_deletion_bottom_sheet"

  override val route: String = "$baseRoute/{profileId}"

  override val style: DestinationStyle = DestinationStyleBottomSheet

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("profileId") { type = DestinationsStringNavType }
    )

  operator fun invoke(
    profileId: String
  ): Direction {
    return Direction(
      route = "$baseRoute/${DestinationsStringNavType.serializeValue("profileId", profileId)}"
    )
  }

  /**
   * A null bundle and a missing key both end in the RuntimeException, so any route that reaches
   * this destination without going through invoke must still supply profileId.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      profileId = DestinationsStringNavType.safeGet(bundle, "profileId")
        ?: throw RuntimeException("'profileId' argument is mandatory, but was not present!")
    )
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      profileId = DestinationsStringNavType.get(savedStateHandle, "profileId")
        ?: throw RuntimeException("'profileId' argument is mandatory, but was not present!")
    )
  }

  /**
   * Delegates so that a Direction built from NavArgs equals one built from the bare ID.
   */
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.profileId)

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val (profileId) = navArgs
    val resultNavigator = resultBackNavigator<ConfirmProfileDeletionBottomSheetResult>()
    ConfirmProfileDeletionBottomSheet(
      profileId = profileId,
      resultNavigator = resultNavigator
    )
  }
}
