package de.priviza.app.satellite.telephony

import vc.r_2

// Replaces the ringing state with a hangup state built from the current snapshot
internal fun outgoingRingingHungUp(
    up: CallAction.HungUp,
    holder: r_2<CallState.OutgoingRinging>
) = holder.d {
    // Unlike the registering hangup, callId and callerDisplayName are set to null here; the rest
    // comes from the ringing snapshot.
    CallState.InHangup(
        reason = up.reason,
        callerId = holder.a().callerId,
        callId = null,
        recipientType = holder.a().recipientType,
        callerDisplayName = null,
        currentAudioDevice = holder.a().currentAudioDevice,
        availableAudioDevices = holder.a().availableAudioDevices,
        microphoneMuted = holder.a().microphoneMuted,
        direction = holder.a().direction
    )
}
