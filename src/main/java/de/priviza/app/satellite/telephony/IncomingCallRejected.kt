package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.incomingCallRejected(
    rejected: CallAction.IncomingCallRejected,
    r: State<CallState.IncomingRinging>,
): ChangedState<out CallState> {
    return r.override {
        // Only a rejection passes through InHangup; cancel and timeout go directly to NoCall. Call
        // data comes from the ringing state, audio devices from the repository.
        CallState.InHangup(
            reason = HangupReason.IncomingRinging.REJECTED,
            callerId = r.snapshot.callerId,
            callId = r.snapshot.callId,
            recipientType = r.snapshot.recipientType,
            callerDisplayName = r.snapshot.callerDisplayName,
            currentAudioDevice = this@incomingCallRejected.currentAudioDevice,
            availableAudioDevices = this@incomingCallRejected.availableAudioDevices,
            false,
            direction = r.snapshot.direction,
            0,
        )
    }
}
