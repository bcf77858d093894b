package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.dialpad.ChannelLineSelectionViewData
import de.priviza.app.satellite.app.dialpad.DialpadScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.phoneNumberNavType
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import ak.c_2
import ak.p_2
import ak.s_2
import h8.f1_2
import h8.k1_2
import h8.v_2
import h8.w_2
import xj.h_2
import yj.g_2
import zj.b_2

public object DialpadScreenDestination : TypedDestination<DialpadScreenDestination.NavArgs> {

   override val baseRoute: String = "dialpad"

   /**
    * The query parameter name must stay identical to the argument name and the bundle key in
    * argsFrom.
    */
   override val route: String = "dialpad?preDialedPhoneNumber={preDialedPhoneNumber}"

   override val style: c_2 = NavigationAnimations.DialTransitions

   override val arguments: List<v_2>
      get() = listOf(
         w_2.a("preDialedPhoneNumber") {
            d(phoneNumberNavType)
            c(true)
            b(null)
         },
      )

   /**
    * Both the https link and the satellite scheme lead to this same destination, so both must be
    * kept in step with the route.
    */
   override val deepLinks: List<f1_2>
      get() = listOf(
         k1_2.a {
            d("https://open.dialer.example/dialpad")
         },
         k1_2.a {
            d("satellite://dialpad")
         },
      )

   @Composable
   public override fun b_2<NavArgs>.Content() {
      val (preDialedPhoneNumber) = g()
      val navigator: h_2 = f()
      // Receives the line picked in the line selection bottom sheet.
      val getNextLineSelectionLineAction = g_2.d(
         a(),
         LineSelectionBottomSheetDestination::class.java,
         ChannelLineSelectionViewData::class.java,
      )
      DialpadScreen(
         navigator = navigator,
         getNextLineSelectionLineAction = getNextLineSelectionLineAction,
         preDialedPhoneNumber = preDialedPhoneNumber,
      )
   }

   /**
    * The number may be null. It is still passed to phoneNumberNavType for serialization before
    * being placed in the query string.
    */
   public operator fun invoke(preDialedPhoneNumber: CallerId.PhoneNumber?): p_2 {
      val preDialedPhoneNumberArg = preDialedPhoneNumber
      val stringifiedPreDialedPhoneNumber = phoneNumberNavType.serializeValue(preDialedPhoneNumberArg)
      return s_2.a("$baseRoute?preDialedPhoneNumber=$stringifiedPreDialedPhoneNumber")
   }

   /**
    * Unlike argsFrom for the device-not-supported screen, nothing throws here. A null result
    * simply becomes a null preDialedPhoneNumber.
    */
   public override fun argsFrom(bundle: Bundle): NavArgs {
      val preDialedPhoneNumber = phoneNumberNavType.safeGet(bundle, "preDialedPhoneNumber")
      return NavArgs(
         preDialedPhoneNumber = preDialedPhoneNumber,
      )
   }

   public data class NavArgs(
      val preDialedPhoneNumber: CallerId.PhoneNumber?,
   )
}
