/*
 * Holds a call's action items and their documentation status; both default to null, so either may
 * be absent when decoding.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaInboxCallActionItems(
    val items: List<String>? = null,
    val status: PrivizaInboxCallDocumentationStatus? = null,
)
