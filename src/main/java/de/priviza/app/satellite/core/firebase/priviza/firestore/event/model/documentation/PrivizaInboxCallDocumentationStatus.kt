/*
 * Lists the processing states of call documentation, matched during decoding by their lowercase
 * SerialName strings rather than constant names, and maps each onto the domain RecordingState.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import de.priviza.app.satellite.core.domain.event.model.types.RecordingState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PrivizaInboxCallDocumentationStatus {
    @SerialName("waiting")
    WAITING,

    @SerialName("loading")
    LOADING,

    @SerialName("error")
    ERROR,

    @SerialName("success")
    SUCCESS,

    @SerialName("disabled")
    DISABLED,
}

/**
 * WAITING and LOADING both become Processing, and DISABLED becomes Failed like ERROR, so callers
 * of the result cannot tell those pairs apart.
 */
internal fun PrivizaInboxCallDocumentationStatus.toRecordingState(): RecordingState = when(this) {
    PrivizaInboxCallDocumentationStatus.WAITING -> RecordingState.Processing
    PrivizaInboxCallDocumentationStatus.LOADING -> RecordingState.Processing
    PrivizaInboxCallDocumentationStatus.ERROR -> RecordingState.Failed
    PrivizaInboxCallDocumentationStatus.SUCCESS -> RecordingState.Ready
    PrivizaInboxCallDocumentationStatus.DISABLED -> RecordingState.Failed
}
