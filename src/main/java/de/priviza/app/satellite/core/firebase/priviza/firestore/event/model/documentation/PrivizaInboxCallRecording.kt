/*
 * Wraps a call recording's documentation status, which stays null when the payload omits it.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
internal data class PrivizaInboxCallRecording(
    private val status: PrivizaInboxCallDocumentationStatus? = null,
)
