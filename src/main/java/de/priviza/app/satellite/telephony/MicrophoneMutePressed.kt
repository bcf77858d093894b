/*
 * Toggles mute while registering. mutate keeps the RegisteringAccount type and copies it with the
 * flag inverted, and accountRegistered later carries that flag into InCall or OutgoingRinging.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.microphoneMutePressed(
    pressed: CallAction.MicrophoneMutePressed,
    state: State<CallState.RegisteringAccount>,
): ChangedState<out CallState> {
    return state.mutate {
        copy(microphoneMuted = microphoneMuted.not())
    }
}
