package de.priviza.app.satellite.telephony

import vc.r_2

// Replaces the registering state with a hangup state built from the current snapshot
internal fun registeringAccountHungUp(
    up: CallAction.HungUp,
    holder: r_2<CallState.RegisteringAccount>
) = holder.d {
    // Every field, callId and callerDisplayName included, is carried over from the registering
    // snapshot; only reason comes from the action.
    CallState.InHangup(
        reason = up.reason,
        callerId = holder.a().callerId,
        callId = holder.a().callId,
        recipientType = holder.a().recipientType,
        callerDisplayName = holder.a().callerDisplayName,
        currentAudioDevice = holder.a().currentAudioDevice,
        availableAudioDevices = holder.a().availableAudioDevices,
        microphoneMuted = holder.a().microphoneMuted,
        direction = holder.a().direction
    )
}
