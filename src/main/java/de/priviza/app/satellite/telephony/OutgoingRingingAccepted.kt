package de.priviza.app.satellite.telephony

import vc.r_2

// Replaces the ringing state with an active call state built from the current snapshot
internal fun outgoingRingingAccepted(
    remote: CallAction.OutgoingCallAcceptedFromRemote,
    holder: r_2<CallState.OutgoingRinging>
) = holder.d {
    // The call clock starts at remote acceptance in wall-clock milliseconds; callerDisplayName is
    // reset to null, not carried over from ringing.
    CallState.InCall(
        callEstablishedTimestamp = System.currentTimeMillis(),
        callerId = holder.a().callerId,
        callId = holder.a().callId,
        microphoneMuted = holder.a().microphoneMuted,
        recipientType = holder.a().recipientType,
        currentAudioDevice = holder.a().currentAudioDevice,
        availableAudioDevices = holder.a().availableAudioDevices,
        callerDisplayName = null,
        direction = holder.a().direction
    )
}
