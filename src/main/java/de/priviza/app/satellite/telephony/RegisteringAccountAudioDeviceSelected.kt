/*
 * Stores the audio device picked during account registration, keeping every other field as is.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State

internal fun registeringAccountAudioDeviceSelected(
    selected: CallAction.AudioDeviceSelected,
    holder: State<CallState.RegisteringAccount>
) = holder.mutate {
    copy(currentAudioDevice = selected.audioDevice)
}
