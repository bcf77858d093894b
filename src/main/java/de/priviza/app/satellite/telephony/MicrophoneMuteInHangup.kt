/*
 * Toggles the hangup state's mute flag, so a press turns false into true and a second press
 * restores it.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun microphoneMuteInHangup(
    pressed: CallAction.MicrophoneMutePressed,
    holder: State<CallState.InHangup>
): ChangedState<CallState> = holder.mutate { copy(microphoneMuted = !microphoneMuted) }
