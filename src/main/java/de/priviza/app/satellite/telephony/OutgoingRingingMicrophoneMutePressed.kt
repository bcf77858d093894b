/*
 * Flips the mute flag while an outgoing call rings, so pressing twice restores the original value.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal fun outgoingRingingMicrophoneMutePressed(
    pressed: CallAction.MicrophoneMutePressed,
    holder: State<CallState.OutgoingRinging>
) = holder.mutate {
    copy(microphoneMuted = !microphoneMuted)
}
