package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.microphoneMutePressed(
    pressed: CallAction.MicrophoneMutePressed,
    r: State<CallState.RegisteringAccount>,
): ChangedState<out CallState> {
    // Mute can be toggled while registering; AccountRegistered carries the value into InCall or
    // OutgoingRinging.
    return r.mutate {
        copy(microphoneMuted = microphoneMuted.not())
    }
}
