/*
 * Registers a listener that logs each destination change with its parent graph's route and writes
 * it to the journal.
 */
package de.priviza.app.satellite.app.ui

import androidx.navigation.NavHostController
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry

/**
 * Logs every navigation and writes it to the journal.
 */
internal suspend fun trackNavigation(
    navController: NavHostController,
    logger: Logger,
    journal: Journal,
) {
    // Each call adds another listener, and none is removed here.
    navController.addOnDestinationChangedListener { _, destination, arguments ->
        val name = destination.route
        val parent = destination.parent
        logger.i("User navigated to '$name' in NavGraph ${parent?.route}")
        // A destination without a route is still logged but not journaled, and null arguments
        // become the text null.
        name?.let {
            journal.write(Entry.Navigated(destination = it, args = arguments.toString()))
        }
    }
}
