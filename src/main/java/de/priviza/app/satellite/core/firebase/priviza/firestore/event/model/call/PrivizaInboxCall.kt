/*
 * Describes one call as a serializable record: its direction, both phone numbers, current state,
 * start and end times, and optional transfer and termination details.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PrivizaInboxCall(
    val sessionId: String,
    @Contextual val startedAt: Instant,
    @Contextual val terminatedAt: Instant?,
    val direction: PrivizaInboxCallDirection,
    val onPhoneNumber: String,
    val remotePhoneNumber: String,
    val state: PrivizaInboxCallState,
    val transferredTo: PrivizaInboxTransferInfo? = null,
    val transferredFrom: PrivizaInboxTransferInfo? = null,
    val terminatedReason: PrivizaTerminationReason? = null,
)
