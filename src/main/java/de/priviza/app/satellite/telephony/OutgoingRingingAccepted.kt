/*
 * Moves an outgoing call that the remote side has accepted into the active call state. Audio,
 * mute, caller and direction settings carry over from the ringing snapshot.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

// Replaces the ringing state with an active call state built from the current snapshot
internal fun outgoingRingingAccepted(
    remote: CallAction.OutgoingCallAcceptedFromRemote,
    holder: State<CallState.OutgoingRinging>
) = holder.override {
    // The start time is stamped at acceptance. pjsipCallId reuses the numeric id inside callId,
    // and the display name starts empty.
    CallState.InCall(
        startTimeInMilliseconds = System.currentTimeMillis(),
        callerId = holder.snapshot.callerId,
        callId = holder.snapshot.callId,
        microphoneMuted = holder.snapshot.microphoneMuted,
        recipientType = holder.snapshot.recipientType,
        currentAudioDevice = holder.snapshot.currentAudioDevice,
        availableAudioDevices = holder.snapshot.availableAudioDevices,
        pjsipCallId = holder.snapshot.callId.id,
        callerDisplayName = null,
        direction = holder.snapshot.direction
    )
}
