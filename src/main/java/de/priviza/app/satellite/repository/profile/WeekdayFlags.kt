/*
 * Stores which of the seven weekdays a schedule runs on, and reports how many are selected and how
 * far away the next one is. Both answers come from a Sunday-first boolean array that is rebuilt on
 * each call.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep
import de.priviza.app.satellite.util.Weekday

@Keep
data class WeekdayFlags(
    val monday: Boolean = false,
    val tuesday: Boolean = false,
    val wednesday: Boolean = false,
    val thursday: Boolean = false,
    val friday: Boolean = false,
    val saturday: Boolean = false,
    val sunday: Boolean = false
) {

    /**
     * @return Amount of days selected
     */
    fun countActiveDays(): Int {
        // Counts the true entries, so no selected days gives 0.
        return buildWeekdayArray().count { day -> day }
    }

    /**
     * Returns the next day that is activated for the schedule.
     */
    fun getNextWeekday(currentWeekday: Int): NextWeekday {
        val weekDayArray = buildWeekdayArray()

        if (sunday) {
            weekDayArray[0] = true
        }
        if (monday) {
            weekDayArray[1] = true
        }
        if (tuesday) {
            weekDayArray[2] = true
        }
        if (wednesday) {
            weekDayArray[3] = true
        }
        if (thursday) {
            weekDayArray[4] = true
        }
        if (friday) {
            weekDayArray[5] = true
        }
        if (saturday) {
            weekDayArray[6] = true
        }
        // Walk forward from the current day, wrapping around the week
        for (i in 0..6) {
            // Expects currentWeekday from 0 (Sunday) to 6. Example: with Monday and Thursday set
            // and currentWeekday 5, indices 5, 6 and 0 fail and index 1 matches at i=3, so the
            // result is 3 days to Monday. At i=0 the current day itself can match, with distance
            // 0.
            val dayToCheck = (currentWeekday + i) % 7
            if (weekDayArray[dayToCheck]) {
                return NextWeekday(daysToNextDay = i, nextDay = Weekday.getBy(dayToCheck))
            }
        }
        // Reached only when no day is selected.
        return NextWeekday(0, Weekday.getBy(currentWeekday))
    }

    private fun buildWeekdayArray(): Array<Boolean> {
        // Index 0 is Sunday through 6 Saturday, the order the modulo-7 walk relies on.
        val weekDayArray = arrayOf(false, false, false, false, false, false, false)
        if (sunday) {
            weekDayArray[0] = true
        }
        if (monday) {
            weekDayArray[1] = true
        }
        if (tuesday) {
            weekDayArray[2] = true
        }
        if (wednesday) {
            weekDayArray[3] = true
        }
        if (thursday) {
            weekDayArray[4] = true
        }
        if (friday) {
            weekDayArray[5] = true
        }
        if (saturday) {
            weekDayArray[6] = true
        }
        return weekDayArray
    }
}
