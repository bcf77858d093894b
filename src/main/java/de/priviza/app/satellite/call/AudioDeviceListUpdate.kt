package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import lu.h
import vc.f_2
import vc.r_2

/**
 * currentAudioDevice is not touched, even if it is missing from the new list.
 */
internal class AudioDeviceListUpdate {
    suspend operator fun invoke(
        list: List<AudioDevice>,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> = state.b { copy(availableAudioDevices = list.h()) }
}
