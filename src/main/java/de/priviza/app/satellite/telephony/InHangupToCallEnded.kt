package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal class InHangupToCallEnded {

    suspend operator fun invoke(
        finished: CallAction.HangupFinished,
        r: State<CallState.InHangup>
    ) = r.override {
        // Every field of the new CallEnded comes from r.snapshot, so caller, audio devices, direction
        // and mute setting carry over unchanged.
        CallState.CallEnded(
            callerId = r.snapshot.callerId,
            callId = r.snapshot.callId,
            recipientType = r.snapshot.recipientType,
            reason = r.snapshot.reason,
            callerDisplayName = r.snapshot.callerDisplayName,
            currentAudioDevice = r.snapshot.currentAudioDevice,
            availableAudioDevices = r.snapshot.availableAudioDevices,
            direction = r.snapshot.direction,
            microphoneMuted = r.snapshot.microphoneMuted
        )
    }
}
