/*
 * Defines a closed set of navigation requests as a sealed interface, so a when over
 * NavigationCommand can be exhaustive.
 */
package de.priviza.app.satellite.util.navigation

import android.net.Uri

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

sealed interface NavigationCommand {
  /**
   * Only this command and NavigateToDialpad carry data; the other commands are singleton data
   * objects.
   */
  data class DeeplinkFromIntent(val uri: Uri) : NavigationCommand

  data object HandleDeepLinkIfNeeded : NavigationCommand

  data class NavigateToDialpad(val phoneNumber: CallerId.PhoneNumber) : NavigationCommand

  data object ShowExploreAppSheet : NavigationCommand

  data object NavigateToDeviceNotSupportedScreen : NavigationCommand

  data object ShowPlusDowngradeDialog : NavigationCommand

  data object NavigateToCallActivity : NavigationCommand

  data object NavigateToSamsungNotificationTutorialDialog : NavigationCommand
}
