package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

/**
 * Trigger that starts a profile at a certain time (and day).
 */
@Keep
data class ScheduleTrigger(
    val start: String = "",
    val end: String = "",
    val days: WeekdayFlags = WeekdayFlags()
) : Trigger(TriggerType.SCHEDULED)
