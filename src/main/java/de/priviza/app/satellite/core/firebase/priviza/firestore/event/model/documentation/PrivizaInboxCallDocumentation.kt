/*
 * Groups a call's optional documentation parts; each defaults to null, so payloads missing a field
 * still decode.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
internal data class PrivizaInboxCallDocumentation(
    private val recording: PrivizaInboxCallRecording? = null,
    val summary: PrivizaInboxCallSummary? = null,
    val actionItems: PrivizaInboxCallActionItems? = null,
    val voicemail: SigpateInboxCallVoicemail? = null,
)
