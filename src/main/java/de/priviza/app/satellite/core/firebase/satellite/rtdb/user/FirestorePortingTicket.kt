/*
 * Decodes a stored porting ticket and reduces its many backend stages to the app's
 * PortingTicketState; portDate is only consulted for stages treated as planned.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.datetime.LocalDate

import de.priviza.app.satellite.core.domain.user.model.PortingTicketState

import kotlinx.serialization.Serializable

@Serializable
internal data class FirestorePortingTicket(
    val state: FirestorePortingTicketState,
    val portDate: LocalDate? = null,
) {
    /**
     * The when has no else branch, so every enum constant must appear in exactly one branch or
     * compilation fails.
     */
    fun toPortingTicket(): PortingTicketState =
        when (state) {
            FirestorePortingTicketState.PORTING_VALIDATED,
            FirestorePortingTicketState.PORTING_REQUESTED,
            FirestorePortingTicketState.ANSWER_RECEIVED -> PortingTicketState.Verifying
            // Planned stages need a date: for example, PORTING_ACCEPTED with a null portDate
            // yields Failed, not VerifiedAndPlanned.
            FirestorePortingTicketState.PORTING_POSITIVE,
            FirestorePortingTicketState.PORTING_PUBLISHED,
            FirestorePortingTicketState.PORTING_ACCEPTED,
            FirestorePortingTicketState.PORTING_CONFIRMED ->
                portDate?.let { PortingTicketState.VerifiedAndPlanned(it) }
                    ?: PortingTicketState.Failed
            FirestorePortingTicketState.PORTING_COMPLETED -> PortingTicketState.NoneOrCompleted
            // Negative, paused, cancellation and storno stages all collapse into Failed.
            FirestorePortingTicketState.PORTING_NEGATIVE,
            FirestorePortingTicketState.PORTING_PAUSED,
            FirestorePortingTicketState.PORTING_CANCELLATION_REQUESTED,
            FirestorePortingTicketState.PORTING_CANCELLED,
            FirestorePortingTicketState.PORTING_REMOTE_STORNO,
            -> PortingTicketState.Failed
        }
}
