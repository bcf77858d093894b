/*
 * Ends an outgoing call that is still ringing by moving it into the hangup state, which carries
 * the reason from the action.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

// Replaces the ringing state with a hangup state built from the current snapshot
internal fun outgoingRingingHungUp(
    up: CallAction.HungUp,
    holder: State<CallState.OutgoingRinging>
) = holder.override {
    // callId and callerDisplayName are cleared here. The duration is zero because the call was
    // never accepted.
    CallState.InHangup(
        reason = up.reason,
        callerId = holder.snapshot.callerId,
        callId = null,
        recipientType = holder.snapshot.recipientType,
        callerDisplayName = null,
        currentAudioDevice = holder.snapshot.currentAudioDevice,
        availableAudioDevices = holder.snapshot.availableAudioDevices,
        microphoneMuted = holder.snapshot.microphoneMuted,
        direction = holder.snapshot.direction,
        finalCallDurationInSeconds = 0
    )
}
