/*
 * Rejecting a ringing call moves it to InHangup with reason REJECTED. Caller details come from the
 * snapshot and audio devices from the repository.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.incomingCallRejected(
    rejected: CallAction.IncomingCallRejected,
    state: State<CallState.IncomingRinging>,
): ChangedState<out CallState> {
    return state.override {
        // Kotlin accepts the positional false and 0 only because every named argument before them
        // is in its declared position, so this argument order must match the InHangup constructor.
        CallState.InHangup(
            reason = HangupReason.IncomingRinging.REJECTED,
            callerId = state.snapshot.callerId,
            callId = state.snapshot.callId,
            recipientType = state.snapshot.recipientType,
            callerDisplayName = state.snapshot.callerDisplayName,
            currentAudioDevice = this@incomingCallRejected.currentAudioDevice,
            availableAudioDevices = this@incomingCallRejected.availableAudioDevices,
            false,
            direction = state.snapshot.direction,
            0,
        )
    }
}
