/*
 * Turns a call's direction and state into the category shown for that call event. The companion
 * function branches on direction first, then on state. Neither inner when has an else branch, so
 * each must name every CallState, and a new state will not compile until it is placed here.
 */
package de.priviza.app.satellite.core.domain.event.model.types

import de.priviza.app.satellite.core.domain.event.model.property.CallState
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.property.TransferInfo

enum class CallEventType {
    Incoming,
    IncomingMissed,
    IncomingTransferred,
    Outgoing,
    OutgoingNotAnswered,
    OutgoingFailed,
    Voicemail;

    companion object {

        fun mapToCallEventTypeBy(
            direction: EventDirection,
            callState: CallState,
            transferOutInfo: TransferInfo?,
        ): CallEventType {
            return when (direction) {
                EventDirection.IN -> when (callState) {
                    // Only an answered incoming call looks at transfer info. With transferOutInfo
                    // set it becomes IncomingTransferred; otherwise it is Incoming.
                    CallState.ANSWER -> if (transferOutInfo == null) Incoming else IncomingTransferred
                    CallState.RINGING -> Incoming
                    CallState.ESTABLISHED -> Incoming
                    CallState.RECORDING_VOICEMAIL -> Incoming
                    CallState.REJECTED -> IncomingMissed
                    CallState.FAILED -> IncomingMissed
                    CallState.MISSED -> IncomingMissed
                    CallState.VOICEMAIL -> Voicemail
                    CallState.FINISHED -> Incoming
                    CallState.NOANSWER -> IncomingMissed
                }

                EventDirection.OUT -> when (callState) {
                    CallState.ANSWER -> Outgoing
                    CallState.RINGING -> Outgoing
                    CallState.ESTABLISHED -> Outgoing
                    CallState.RECORDING_VOICEMAIL -> Outgoing
                    // Outgoing REJECTED, MISSED and NOANSWER all collapse to OutgoingNotAnswered,
                    // while FAILED alone yields OutgoingFailed. VOICEMAIL gives Voicemail in both
                    // directions.
                    CallState.REJECTED -> OutgoingNotAnswered
                    CallState.FAILED -> OutgoingFailed
                    CallState.MISSED -> OutgoingNotAnswered
                    CallState.VOICEMAIL -> Voicemail
                    CallState.FINISHED -> Outgoing
                    CallState.NOANSWER -> OutgoingNotAnswered
                }
            }
        }
    }
}
