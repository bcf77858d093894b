package de.priviza.app.satellite.telephony

import vc.r_2

internal class InHangupToCallEnded {

    suspend operator fun invoke(
        finished: CallAction.HangupFinished,
        r: r_2<CallState.InHangup>
    ) = r.d {
        // Every field of the new CallEnded comes from r.a(), so caller, audio devices, direction
        // and mute setting carry over unchanged.
        CallState.CallEnded(
            callerId = r.a().callerId,
            callId = r.a().callId,
            recipientType = r.a().recipientType,
            reason = r.a().reason,
            callerDisplayName = r.a().callerDisplayName,
            currentAudioDevice = r.a().currentAudioDevice,
            availableAudioDevices = r.a().availableAudioDevices,
            direction = r.a().direction,
            microphoneMuted = r.a().microphoneMuted
        )
    }
}
