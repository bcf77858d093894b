/*
 * Models one weekday's opening-hours choice as a closed set of outcomes, each carrying the day it
 * applies to.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

import de.priviza.app.satellite.util.Weekday

sealed class OpeningHoursSelectionResult {
    data class ClosedAllDay(val day: Weekday) : OpeningHoursSelectionResult()

    data class OpenAllDay(val day: Weekday) : OpeningHoursSelectionResult()

    /**
     * Start and end stay raw strings; nothing here parses or orders them.
     */
    data class Timeframe(val day: Weekday, val start: String, val end: String) : OpeningHoursSelectionResult()

    data class Enabled(val day: Weekday) : OpeningHoursSelectionResult()

    data class Disabled(val day: Weekday) : OpeningHoursSelectionResult()
}
