/*
 * Ends a call attempt during account registration by moving it into the hangup state, which
 * carries the reason from the action.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

// Replaces the registering state with a hangup state built from the current snapshot
internal fun registeringAccountHungUp(
    up: CallAction.HungUp,
    holder: State<CallState.RegisteringAccount>
) = holder.override {
    // Unlike the outgoing ringing hangup, this keeps callId and callerDisplayName from the
    // snapshot. The duration is zero since no call was connected.
    CallState.InHangup(
        reason = up.reason,
        callerId = holder.snapshot.callerId,
        callId = holder.snapshot.callId,
        recipientType = holder.snapshot.recipientType,
        callerDisplayName = holder.snapshot.callerDisplayName,
        currentAudioDevice = holder.snapshot.currentAudioDevice,
        availableAudioDevices = holder.snapshot.availableAudioDevices,
        microphoneMuted = holder.snapshot.microphoneMuted,
        direction = holder.snapshot.direction,
        finalCallDurationInSeconds = 0
    )
}
