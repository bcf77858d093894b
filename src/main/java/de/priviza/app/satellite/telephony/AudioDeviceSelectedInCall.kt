/*
 * Replaces only the in-call state's current audio device with the device carried by the selection
 * action, keeping every other field as it was.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun audioDeviceSelectedInCall(
    selected: CallAction.AudioDeviceSelected,
    holder: State<CallState.InCall>
): ChangedState<CallState> = holder.mutate { copy(currentAudioDevice = selected.audioDevice) }
