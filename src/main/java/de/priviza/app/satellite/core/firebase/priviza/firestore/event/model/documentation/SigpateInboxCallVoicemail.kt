/*
 * Pairs a voicemail's transcription with its visual form; neither field has a default, so both are
 * required.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
data class SigpateInboxCallVoicemail (
    val transcription: VoicemailTranscription,
    val visual: VoicemailVisual,
)
