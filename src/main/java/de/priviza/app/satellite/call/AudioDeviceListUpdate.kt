/*
 * Stores the given audio devices in the call UI state as an immutable list through a FlowRedux
 * mutation, changing only availableAudioDevices.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import kotlinx.collections.immutable.toImmutableList
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class AudioDeviceListUpdate {
    suspend operator fun invoke(
        list: List<AudioDevice>,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> = state.mutate { copy(availableAudioDevices = list.toImmutableList()) }
}
