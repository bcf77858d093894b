/*
 * Declares a bottom-sheet destination whose single mandatory argument is a whole
 * ContactNumberSelectionArgs object rather than a string. The custom
 * contactNumberSelectionArgsNavType handles that object in every direction: it serializes the
 * object into the route in invoke, is declared in arguments, and reads the object back in both
 * argsFrom overloads. Content unwraps the object and gives it, with a result navigator typed to
 * ContactNumberSelectionBottomSheetResult, to ContactNumberSelectionBottomSheet.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.contacts.ContactNumberSelectionArgs
import de.priviza.app.satellite.app.contacts.ContactNumberSelectionBottomSheet
import de.priviza.app.satellite.app.contacts.ContactNumberSelectionBottomSheetResult
import de.priviza.app.satellite.app.navtype.contactNumberSelectionArgsNavType

object ContactNumberSelectionBottomSheetDestination :
  TypedDestination<ContactNumberSelectionBottomSheetDestination.NavArgs> {

  /**
   * The wrapper's own field is also called navArgs, so NavArgs.navArgs is the inner
   * ContactNumberSelectionArgs.
   */
  data class NavArgs(val navArgs: ContactNumberSelectionArgs)

  override val baseRoute: String = "contact_number_selection_bottom_sheet"

  override val route: String = "$baseRoute/{navArgs}"

  override val style: DestinationStyle = DestinationStyleBottomSheet

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("navArgs") { type = contactNumberSelectionArgsNavType }
    )

  operator fun invoke(
    navArgs: ContactNumberSelectionArgs
  ): Direction {
    // Unlike the string nav type, this serializeValue takes only the value; it must be the same
    // nav type declared in arguments, so that the route is decoded by the matching type.
    return Direction(
      route = "$baseRoute/${contactNumberSelectionArgsNavType.serializeValue(navArgs)}"
    )
  }

  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      navArgs = contactNumberSelectionArgsNavType.safeGet(bundle, "navArgs")
        ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
    )
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      navArgs = contactNumberSelectionArgsNavType.get(savedStateHandle, "navArgs")
        ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
    )
  }

  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    // Destructuring the scope's navArgs yields the inner ContactNumberSelectionArgs; naming it
    // args keeps it apart from the scope property of the same name.
    val (args) = navArgs
    val resultNavigator = resultBackNavigator<ContactNumberSelectionBottomSheetResult>()
    ContactNumberSelectionBottomSheet(
      navArgs = args,
      resultBackNavigator = resultNavigator
    )
  }
}
