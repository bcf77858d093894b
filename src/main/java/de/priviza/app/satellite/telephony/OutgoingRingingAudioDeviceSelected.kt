/*
 * Stores the audio device picked while an outgoing call rings, keeping every other field as is.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal fun outgoingRingingAudioDeviceSelected(
    selected: CallAction.AudioDeviceSelected,
    holder: State<CallState.OutgoingRinging>
) = holder.mutate {
    copy(currentAudioDevice = selected.audioDevice)
}
