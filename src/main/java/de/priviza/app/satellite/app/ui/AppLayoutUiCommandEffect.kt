/*
 * Launches a coroutine in the receiver scope that collects the main view model's UI commands and
 * turns each one into a queued dialog or a navigation. Each command is logged before it is
 * handled. Both queued dialogs carry a callback that navigates to the Plus booking screen, and the
 * upselling command opens a carousel bottom sheet.
 */
package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.app.destinations.CarouselBottomSheetDestination
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.main.MainActivityViewModel
import de.priviza.app.satellite.main.UiCommand
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.collectUiCommands(
    viewModel: MainActivityViewModel,
    logger: Logger,
    appState: SatelliteAppState,
    navigator: DestinationsNavigator,
) {
    // Collection keeps running until the receiver scope is cancelled, so this function returns as
    // soon as the coroutine is launched.
    launch {
        viewModel.uiCommands.collect { uiCommand ->
            logger.d("LaunchedEffect collected MainViewModel UiCommand: $uiCommand")
            when (uiCommand) {
                UiCommand.ShowPlusAdvertisingDialog -> appState.dialogManager.enqueue(
                    AppDialog.PlusAdvertising {
                        navigator.navigate(PlusBookingScreenDestination())
                    },
                )

                UiCommand.ShowFreeMinutesExhaustedDialog -> appState.dialogManager.enqueue(
                    AppDialog.FreeMinutesExhausted {
                        navigator.navigate(PlusBookingScreenDestination())
                    },
                )

                is UiCommand.OpenBusinessUpsellingBottomSheet -> {
                    // The command's own data is not read, so every upselling command passes the
                    // same fixed carousel identifier.
                    navigator.navigate(
                        CarouselBottomSheetDestination(
                            "carousel_77c4a8c8-5657-4afb-a8c8-110909c5b563",
                        ),
                    )
                }
            }
        }
    }
}
