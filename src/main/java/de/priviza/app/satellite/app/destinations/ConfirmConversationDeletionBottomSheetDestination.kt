/*
 * Declares the bottom-sheet destination that confirms deleting a conversation, identified by a
 * recipient name or number passed as one mandatory string path argument. invoke turns that text
 * into a Direction, route and arguments let navigation parse it back, and the two argsFrom
 * overloads rebuild NavArgs from either a Bundle or a SavedStateHandle. Content reads the parsed
 * value and gives it, with a result navigator typed to
 * ConfirmConversationDeletionBottomSheetResult, to the sheet.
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
import de.priviza.app.satellite.app.inbox.overview.ConfirmConversationDeletionBottomSheet
import de.priviza.app.satellite.app.inbox.overview.ConfirmConversationDeletionBottomSheetResult

object ConfirmConversationDeletionBottomSheetDestination :
  TypedDestination<ConfirmConversationDeletionBottomSheetDestination.NavArgs> {

  data class NavArgs(val recipientNameOrNumber: String)

  override val baseRoute: String = "confirm_conversation_deletion_bottom_sheet"

  override val route: String = "$baseRoute/{recipientNameOrNumber}"

  override val style: DestinationStyle = DestinationStyleBottomSheet

  /**
   * This is a getter, so a fresh list is built on each access; its key must equal the
   * {recipientNameOrNumber} placeholder in route.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("recipientNameOrNumber") { type = DestinationsStringNavType }
    )

  operator fun invoke(
    recipientNameOrNumber: String
  ): Direction {
    // The value is arbitrary text, so it goes through serializeValue rather than raw
    // interpolation, giving the form that the declared nav type decodes when the route is matched.
    return Direction(
      route = "$baseRoute/${
        DestinationsStringNavType.serializeValue(
          "recipientNameOrNumber",
          recipientNameOrNumber
        )
      }"
    )
  }

  /**
   * Both overloads throw instead of falling back to a default, because route has no form without
   * this argument.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      recipientNameOrNumber = DestinationsStringNavType.safeGet(
        bundle,
        "recipientNameOrNumber"
      ) ?: throw RuntimeException("'recipientNameOrNumber' argument is mandatory, but was not present!")
    )
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      recipientNameOrNumber = DestinationsStringNavType.get(
        savedStateHandle,
        "recipientNameOrNumber"
      ) ?: throw RuntimeException("'recipientNameOrNumber' argument is mandatory, but was not present!")
    )
  }

  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.recipientNameOrNumber)

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val (recipientNameOrNumber) = navArgs
    val resultNavigator = resultBackNavigator<ConfirmConversationDeletionBottomSheetResult>()
    ConfirmConversationDeletionBottomSheet(
      recipientNameOrNumber = recipientNameOrNumber,
      resultNavigator = resultNavigator
    )
  }
}
