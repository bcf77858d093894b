/*
 * Summarises a finished call: end time in milliseconds, duration in seconds.
 */
package de.priviza.app.satellite.core.domain.call.model

data class CallMetadata(
    val callEndedTimestampInMillis: Long,
    val durationInSeconds: Int,
)
