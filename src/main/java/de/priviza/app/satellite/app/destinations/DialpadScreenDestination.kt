/*
 * Defines the dialpad destination, with an optional pre-dialed phone number and two deep-link URI
 * patterns. invoke serializes a CallerId.PhoneNumber, or null, through phoneNumberNavType into the
 * route. argsFrom restores it and treats absence as "no number" instead of throwing. Content
 * passes the navigator, the number and a result recipient to DialpadScreen, so a
 * ChannelLineSelectionViewData produced by LineSelectionBottomSheetDestination flows back to the
 * dialpad. Screen transitions come from NavigationAnimations.DialTransitions.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.dialpad.ChannelLineSelectionViewData
import de.priviza.app.satellite.app.dialpad.DialpadScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.phoneNumberNavType
import de.priviza.app.satellite.core.domain.call.model.number.CallerId

public object DialpadScreenDestination : TypedDestination<DialpadScreenDestination.NavArgs> {

   override val baseRoute: String = "dialpad"

   override val route: String = "dialpad?preDialedPhoneNumber={preDialedPhoneNumber}"

   override val style: DestinationStyle = NavigationAnimations.DialTransitions

   override val arguments: List<NamedNavArgument>
      get() = listOf(
         navArgument("preDialedPhoneNumber") {
            // This custom nav type handles both directions of the conversion: invoke serializes
            // with it and argsFrom parses with it.
            type = phoneNumberNavType
            // Nullable with a null default, so the dialpad can be opened with no number filled in.
            nullable = true
            defaultValue = null
         },
      )

   override val deepLinks: List<NavDeepLink>
      get() = listOf(
         navDeepLink {
            // Either pattern, one https and one with a custom scheme, resolves to this
            // destination.
            uriPattern = "https://open.dialer.example/dialpad"
         },
         navDeepLink {
            uriPattern = "satellite://dialpad"
         },
      )

   @Composable
   public override fun DestinationScope<NavArgs>.Content() {
      val (preDialedPhoneNumber) = navArgs
      val navigator: DestinationsNavigator = destinationsNavigator
      // Receives the line picked in the line selection bottom sheet.
      val getNextLineSelectionLineAction =
         resultRecipient<LineSelectionBottomSheetDestination, ChannelLineSelectionViewData>()
      DialpadScreen(
         navigator = navigator,
         resultRecipient = getNextLineSelectionLineAction,
         phoneNumber = preDialedPhoneNumber,
      )
   }

   public operator fun invoke(preDialedPhoneNumber: CallerId.PhoneNumber?): Direction {
      val preDialedPhoneNumberArg = preDialedPhoneNumber
      // Null is also handed to the nav type, so its serializer decides how an absent number
      // appears in the route.
      val stringifiedPreDialedPhoneNumber = phoneNumberNavType.serializeValue(preDialedPhoneNumberArg)
      return Direction("$baseRoute?preDialedPhoneNumber=$stringifiedPreDialedPhoneNumber")
   }

   public override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.preDialedPhoneNumber)

   public override fun argsFrom(bundle: Bundle?): NavArgs {
      // A null result is kept as is and means no pre-dialed number, matching the nullable
      // argument.
      val preDialedPhoneNumber = phoneNumberNavType.safeGet(bundle, "preDialedPhoneNumber")
      return NavArgs(
         preDialedPhoneNumber = preDialedPhoneNumber,
      )
   }

   public override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
      val preDialedPhoneNumber = phoneNumberNavType.get(savedStateHandle, "preDialedPhoneNumber")
      return NavArgs(
         preDialedPhoneNumber = preDialedPhoneNumber,
      )
   }

   /**
    * The field has no default value, so code that builds NavArgs for invoke must pass either a
    * number or null explicitly.
    */
   public data class NavArgs(
      val preDialedPhoneNumber: CallerId.PhoneNumber?,
   )
}
