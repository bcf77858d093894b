/*
 * Lists the destinations whose routes suppress the remaining-minutes counter; SatelliteAppState
 * compares the current route against each entry's route.
 */
package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.destinations.PlusInformationBottomSheetDestination

enum class DestinationsWithoutCounter(val route: String) {
    PLUSBOOKINGSCREEN(PlusBookingScreenDestination.route),
    PLUSINFORMATION(PlusInformationBottomSheetDestination.route),
}
