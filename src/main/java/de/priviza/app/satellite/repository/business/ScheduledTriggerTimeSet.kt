/*
 * Holds one time range as start and end strings, both optional.
 */
package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep

@Keep
data class ScheduledTriggerTimeSet(
    val start: String? = null,
    val end: String? = null
)
