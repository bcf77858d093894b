/*
 * Pairs a next weekday with a day count that defaults to zero.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep
import de.priviza.app.satellite.util.Weekday

@Keep
data class NextWeekday(
    val daysToNextDay: Int = 0,
    val nextDay: Weekday,
)
