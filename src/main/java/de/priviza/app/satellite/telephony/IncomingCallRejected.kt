package de.priviza.app.satellite.telephony

import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.incomingCallRejected(
    rejected: CallAction.IncomingCallRejected,
    r: StateHolder<CallState.IncomingRinging>,
): StateTransition<out CallState> {
    return r.transitionTo {
        // Only a rejection passes through InHangup; cancel and timeout go directly to NoCall. Call
        // data comes from the ringing state, audio devices from the repository.
        CallState.InHangup(
            reason = HangupReason.IncomingRinging.REJECTED,
            callerId = r.current().callerId,
            callId = r.current().callId,
            recipientType = r.current().recipientType,
            callerDisplayName = r.current().callerDisplayName,
            currentAudioDevice = this@incomingCallRejected.currentAudioDevice,
            availableAudioDevices = this@incomingCallRejected.availableAudioDevices,
            false,
            direction = r.current().direction,
            0,
        )
    }
}
