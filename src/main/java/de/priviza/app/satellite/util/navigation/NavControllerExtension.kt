package de.priviza.app.satellite.util.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

import timber.log.Timber

/**
 * Navigates with the given [directions]. An [IllegalArgumentException] thrown by [NavController.navigate]
 * is logged and the navigation request is ignored.
 */
fun NavController.saveNavigate(
    directions: NavDirections,
) {
    try {
        // Navigates by action id with the directions' arguments. This throws
        // IllegalArgumentException when the action cannot be resolved from the current
        // destination.
        navigate(directions.actionId, directions.arguments)
    } catch (e: IllegalArgumentException) {
        // Failure is only logged at info level and not rethrown, so callers never learn the
        // navigation was skipped.
        Timber.i(
            e,
            "Navigation failed. Maybe because of concurrent calls to on navigate. We ignore this navigation request and continue.",
        )
    }
}
