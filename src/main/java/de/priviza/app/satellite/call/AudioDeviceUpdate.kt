/*
 * Records the given device as the current audio device in the call UI state through a FlowRedux
 * mutation, leaving every other field as it was.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class AudioDeviceUpdate {
    suspend operator fun invoke(
        device: AudioDevice,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> = state.mutate { copy(currentAudioDevice = device) }
}
