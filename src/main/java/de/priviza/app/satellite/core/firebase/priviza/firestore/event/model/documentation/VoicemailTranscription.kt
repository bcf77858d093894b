/*
 * Serializable voicemail transcription whose status is required but private; text may be absent.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailTranscription(
    private val status: String,
    val text: String? = null,
)
