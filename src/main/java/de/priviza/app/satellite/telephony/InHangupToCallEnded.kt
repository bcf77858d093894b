package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal class InHangupToCallEnded {

    suspend operator fun invoke(
        finished: CallAction.HangupFinished,
        state: State<CallState.InHangup>
    ) = state.override {
        // Every field of the new CallEnded comes from state.snapshot, so caller, audio devices, direction
        // and mute setting carry over unchanged.
        CallState.CallEnded(
            callerId = state.snapshot.callerId,
            callId = state.snapshot.callId,
            recipientType = state.snapshot.recipientType,
            reason = state.snapshot.reason,
            callerDisplayName = state.snapshot.callerDisplayName,
            currentAudioDevice = state.snapshot.currentAudioDevice,
            availableAudioDevices = state.snapshot.availableAudioDevices,
            direction = state.snapshot.direction,
            microphoneMuted = state.snapshot.microphoneMuted
        )
    }
}
