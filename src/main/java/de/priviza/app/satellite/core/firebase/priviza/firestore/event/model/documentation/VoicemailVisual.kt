/*
 * Serializable voicemail waveform and duration, with the waveform read through WaveformSerializer
 * so any numeric list becomes Float.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailVisual(
    private val status: String,
    @Serializable(with = WaveformSerializer::class)
    val waveform: List<Float> = emptyList(),
    val duration: Long = 0,
)
