/*
 * Serializable stage names of a porting ticket; adding a constant requires a matching branch in
 * toPortingTicket, whose when has no else.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.Serializable

@Serializable
internal enum class FirestorePortingTicketState {
    PORTING_VALIDATED,
    PORTING_REQUESTED,
    ANSWER_RECEIVED,
    PORTING_POSITIVE,
    PORTING_PUBLISHED,
    PORTING_ACCEPTED,
    PORTING_NEGATIVE,
    PORTING_PAUSED,
    PORTING_CONFIRMED,
    PORTING_COMPLETED,
    PORTING_CANCELLATION_REQUESTED,
    PORTING_CANCELLED,
    PORTING_REMOTE_STORNO,
}
