/*
 * Subscribes to the repository's stream of UI commands and hands each one to a
 * NavigationCommandCollector built from the given logger, context, app state, navigator and view
 * model, so navigation requested away from the UI is carried out here.
 */
package de.priviza.app.satellite.app.ui

import android.content.Context
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.NavigationCommandRepository
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.main.MainActivityViewModel

/**
 * Collect commands for UI navigation from the separate [NavigationCommandRepository].
 */
internal suspend fun collectNavigationCommands(
    navigationCommandRepository: NavigationCommandRepository,
    logger: Logger,
    context: Context,
    appState: SatelliteAppState,
    navigator: DestinationsNavigator,
    viewModel: MainActivityViewModel
) {
    // collect does not return until the flow completes or the calling coroutine is cancelled, and
    // emit runs once per command, in order.
    navigationCommandRepository.uiCommands.collect(
        NavigationCommandCollector(
            logger = logger,
            context = context,
            appState = appState,
            navigator = navigator,
            viewModel = viewModel
        )
    )
}
