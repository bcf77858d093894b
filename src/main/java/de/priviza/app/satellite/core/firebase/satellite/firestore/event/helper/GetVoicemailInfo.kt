/*
 * Builds voicemail details from a nested map. Only createdAt is required; duration, transcript and
 * waveform stay null when they are absent.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.toKotlinInstant

import de.priviza.app.satellite.core.domain.event.model.property.VoicemailInfo

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns a voicemail info object or null if nothing found
 */
internal fun DocumentSnapshot.getVoicemailInfo(path: String): VoicemailInfo? {
    val createdAt = getDate("$path.createdAt")?.toInstant()?.let { it.toKotlinInstant() } ?: return null
    // The duration is stored in seconds and may be fractional, so 12.5 becomes a Duration of 12.5
    // seconds.
    val duration: Double? = getDouble("$path.duration")
    val transcript = getString("$path.transcript")

    // waveForm is null when the array is missing or when reading it throws.
    return VoicemailInfo(
        createdAt = createdAt,
        duration = duration?.toDuration(DurationUnit.SECONDS),
        transcript = transcript,
        waveForm = getValuesOfArray("$path.waveForm"),
    )
}
