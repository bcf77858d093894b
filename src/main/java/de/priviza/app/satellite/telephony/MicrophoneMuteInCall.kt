/*
 * Toggles the in-call mute flag, so a press turns false into true and a second press restores it.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun microphoneMuteInCall(
    pressed: CallAction.MicrophoneMutePressed,
    holder: State<CallState.InCall>
): ChangedState<CallState> = holder.mutate { copy(microphoneMuted = !microphoneMuted) }
