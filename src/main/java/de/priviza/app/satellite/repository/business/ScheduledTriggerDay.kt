/*
 * Holds one weekday's schedule: optional enabled and all-day flags plus time ranges.
 */
package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep

@Keep
data class ScheduledTriggerDay(
    val enabled: Boolean? = null,
    val openAllDay: Boolean? = null,
    val timeSets: List<ScheduledTriggerTimeSet>? = null
)
