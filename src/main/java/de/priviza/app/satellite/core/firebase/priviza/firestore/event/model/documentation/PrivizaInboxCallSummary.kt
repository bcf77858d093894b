/*
 * Serializable summary of an inbox call, where every field is nullable and defaults to null when
 * absent.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaInboxCallSummary(
    val keyPoints: List<String>? = null,
    val status: PrivizaInboxCallDocumentationStatus? = null,
    val text: String? = null,
    val topics: List<String>? = null,
)
