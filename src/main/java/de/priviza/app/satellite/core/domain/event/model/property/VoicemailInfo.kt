/*
 * Serializable details of one voicemail: its creation time, plus an optional duration, transcript
 * and list of waveform values, each of which may be null.
 */
package de.priviza.app.satellite.core.domain.event.model.property

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlin.time.Duration

@Serializable
data class VoicemailInfo(
    val createdAt: Instant,
    val duration: Duration?,
    val transcript: String?,
    val waveForm: List<Float>?,
)
