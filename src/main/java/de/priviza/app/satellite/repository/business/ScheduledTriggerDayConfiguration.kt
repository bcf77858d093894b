/*
 * Holds an optional schedule entry for each of the seven weekdays and converts between this
 * fixed-field form and weekday-keyed pair lists. fromList reads ReachabilityDay pairs and passes
 * each one through toScheduledTriggerDay. asList goes the other way and keeps unset days as nulls.
 */
package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep
import de.priviza.app.satellite.app.settings.business.edit.openingHours.ReachabilityDay
import de.priviza.app.satellite.util.Weekday

@Keep
data class ScheduledTriggerDayConfiguration(
    val monday: ScheduledTriggerDay? = null,
    val tuesday: ScheduledTriggerDay? = null,
    val wednesday: ScheduledTriggerDay? = null,
    val thursday: ScheduledTriggerDay? = null,
    val friday: ScheduledTriggerDay? = null,
    val saturday: ScheduledTriggerDay? = null,
    val sunday: ScheduledTriggerDay? = null
) {
    companion object {
        fun fromList(list: List<Pair<Weekday, ReachabilityDay>>): ScheduledTriggerDayConfiguration {
            // find takes the first matching pair, so a weekday listed twice uses only its first
            // entry, and a weekday missing from the list leaves that day null.
            val monday = list.find { it.first == Weekday.MONDAY }?.second?.toScheduledTriggerDay()
            val tuesday = list.find { it.first == Weekday.TUESDAY }?.second?.toScheduledTriggerDay()
            val wednesday = list.find { it.first == Weekday.WEDNESDAY }?.second?.toScheduledTriggerDay()
            val thursday = list.find { it.first == Weekday.THURSDAY }?.second?.toScheduledTriggerDay()
            val friday = list.find { it.first == Weekday.FRIDAY }?.second?.toScheduledTriggerDay()
            val saturday = list.find { it.first == Weekday.SATURDAY }?.second?.toScheduledTriggerDay()
            val sunday = list.find { it.first == Weekday.SUNDAY }?.second?.toScheduledTriggerDay()
            return ScheduledTriggerDayConfiguration(
                monday = monday,
                tuesday = tuesday,
                wednesday = wednesday,
                thursday = thursday,
                friday = friday,
                saturday = saturday,
                sunday = sunday
            )
        }
    }

    fun asList(): List<Pair<Weekday, ScheduledTriggerDay?>> {
        // The result always has seven pairs in Monday-to-Sunday order, even for unset days, so a
        // configuration with only friday set yields six pairs whose second value is null.
        return listOf(
            Pair(Weekday.MONDAY, monday),
            Pair(Weekday.TUESDAY, tuesday),
            Pair(Weekday.WEDNESDAY, wednesday),
            Pair(Weekday.THURSDAY, thursday),
            Pair(Weekday.FRIDAY, friday),
            Pair(Weekday.SATURDAY, saturday),
            Pair(Weekday.SUNDAY, sunday)
        )
    }
}
