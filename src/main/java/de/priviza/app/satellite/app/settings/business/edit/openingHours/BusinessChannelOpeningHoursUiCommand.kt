/*
 * One command that opens time selection for a single weekday and its reachability settings.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

import de.priviza.app.satellite.util.Weekday

sealed interface BusinessChannelOpeningHoursUiCommand {
  data class ShowTimeSelectionUi(val configuration: Pair<Weekday, ReachabilityDay>) :
      BusinessChannelOpeningHoursUiCommand
}
