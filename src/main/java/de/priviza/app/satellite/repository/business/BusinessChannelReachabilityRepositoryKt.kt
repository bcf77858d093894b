/*
 * Defines the fallback weekly schedule and converts between the stored ScheduledTriggerDay and
 * ReachabilityDay. Reading keeps only the first time set of a day; writing stores exactly one.
 */
@file:JvmName("BusinessChannelReachabilityRepositoryKt")

package de.priviza.app.satellite.repository.business

import de.priviza.app.satellite.app.settings.business.edit.openingHours.ReachabilityDay

/**
 * All seven days are enabled and open all day, each with one time set from 00:00 to 23:59; the
 * repository posts this when no scheduled days can be parsed.
 */
internal val defaultConfiguration = ScheduledTriggerDayConfiguration(
        monday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
        tuesday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
        wednesday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
        thursday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
        friday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
        saturday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
        sunday = ScheduledTriggerDay(
                enabled = true, openAllDay = true,
                timeSets = listOf(ScheduledTriggerTimeSet("00:00", "23:59"))
        ),
)


/**
 * Returns null if enabled, openAllDay or timeSets is missing. An empty timeSets list makes first()
 * throw NoSuchElementException.
 */
fun ScheduledTriggerDay.toReachabilityDay(): ReachabilityDay? {
    if (enabled == null) {
        return null
    }
    if (openAllDay == null) {
        return null
    }
    if (timeSets == null) {
        return null
    }
    // Later time sets are dropped: [08:00–12:00, 14:00–18:00] yields start 08:00 and end 12:00. A
    // missing start or end becomes an empty string.
    return ReachabilityDay(
            enabled = enabled,
            openAllDay = openAllDay,
            start = timeSets.first().start ?: "",
            end = timeSets.first().end ?: "",
    )
}

/**
 * Wraps the single start and end pair in a one-element list, so toReachabilityDay reads back the
 * same values.
 */
internal fun ReachabilityDay.toScheduledTriggerDay(): ScheduledTriggerDay {
    return ScheduledTriggerDay(
            enabled = this.enabled,
            openAllDay = openAllDay,
            timeSets = listOf(ScheduledTriggerTimeSet(start = this.start, end = this.end))
    )
}
