/*
 * Serializable record of call-rating times, stored as JSON by the repository.
 */
package de.priviza.app.satellite.repository.telephony

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class CallRatingLog(
    val entries: List<Instant> = emptyList(),
)
