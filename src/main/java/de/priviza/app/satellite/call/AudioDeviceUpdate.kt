package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import vc.f_2
import vc.r_2

/**
 * The chosen device is not checked against availableAudioDevices.
 */
internal class AudioDeviceUpdate {
    suspend operator fun invoke(
        device: AudioDevice,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> = state.b { copy(currentAudioDevice = device) }
}
