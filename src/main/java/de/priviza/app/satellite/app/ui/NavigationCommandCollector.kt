/*
 * Turns each NavigationCommand into one UI action: a direct navigator call, a dialog queued on the
 * app state's dialog manager, a call-activity launch, or following a deeplink. It is the
 * FlowCollector that collectNavigationCommands passes to the command flow, so emit is invoked once
 * per command in arrival order. Deeplinks arrive either from the current activity's intent or
 * inside the command itself, and each path hands followDeeplink its own tracking callback.
 */
package de.priviza.app.satellite.app.ui

import android.content.Context
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.DeviceNotSupportedScreenDestination
import de.priviza.app.satellite.app.destinations.DialpadScreenDestination
import de.priviza.app.satellite.app.destinations.ExploreAppSheetDestination
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.navigation.deeplinkUriOrNull
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.main.MainActivityViewModel
import de.priviza.app.satellite.util.navigation.NavigationCommand
import kotlinx.coroutines.flow.FlowCollector
import util.getActivityOrNull

/**
 * Collects and handles UI navigation commands from [NavigationCommandRepository],
 * initiating navigation in the layout.
 */
internal class NavigationCommandCollector(
  private val logger: Logger,
  private val context: Context,
  private val appState: SatelliteAppState,
  private val navigator: DestinationsNavigator,
  private val viewModel: MainActivityViewModel
) : FlowCollector<NavigationCommand> {

  override suspend fun emit(value: NavigationCommand) {
      logger.d("App Layout wants to navigate to: $value")
      when (value) {
        NavigationCommand.NavigateToCallActivity -> {
          navigateToCallActivity(context)
        }

        NavigationCommand.ShowPlusDowngradeDialog -> {
          // The dialog is only queued here, and the move to plus booking happens later, when the
          // dialog invokes its callback, not when the command arrives.
          appState.dialogManager.enqueue(
              dialog = AppDialog.PlusDowngrade {
                navigator.navigate(PlusBookingScreenDestination())
              }
          )
        }

        NavigationCommand.NavigateToDeviceNotSupportedScreen -> {
          navigator.navigate(DeviceNotSupportedScreenDestination())
        }

        NavigationCommand.HandleDeepLinkIfNeeded -> {
          // If the context has no activity, or its intent yields no deeplink URI, the ?. chain
          // ends in null and the command does nothing.
          context
            .getActivityOrNull()
            ?.intent
            .deeplinkUriOrNull
            ?.also {
              followDeeplink(it, logger, navigator, deeplinkTrackerFromHandle(viewModel))
            }
        }
        is NavigationCommand.DeeplinkFromIntent -> {
          // The URI travels with the command, so no activity lookup is needed, and only the
          // tracking callback differs from the intent branch.
          followDeeplink(value.uri, logger, navigator, deeplinkTrackerFromIntent(viewModel))
        }
        is NavigationCommand.NavigateToDialpad -> {
          navigator.navigate(DialpadScreenDestination(preDialedPhoneNumber = value.phoneNumber))
        }
        NavigationCommand.NavigateToSamsungNotificationTutorialDialog -> {
          appState.dialogManager.enqueue(dialog = AppDialog.SamsungNotificationSettingsTutorial)
        }
        NavigationCommand.ShowExploreAppSheet -> {
          navigator.navigate(ExploreAppSheetDestination())
        }
      }
    }
}
