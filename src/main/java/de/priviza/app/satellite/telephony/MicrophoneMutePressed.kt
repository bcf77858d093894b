package de.priviza.app.satellite.telephony

import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.microphoneMutePressed(
    pressed: CallAction.MicrophoneMutePressed,
    r: StateHolder<CallState.RegisteringAccount>,
): StateTransition<out CallState> {
    // Mute can be toggled while registering; AccountRegistered carries the value into InCall or
    // OutgoingRinging.
    return r.update {
        copy(microphoneMuted = microphoneMuted.not())
    }
}
