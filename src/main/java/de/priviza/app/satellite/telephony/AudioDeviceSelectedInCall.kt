package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

/**
 * Only the chosen device changes; the available device list stays as it is.
 */
internal suspend fun audioDeviceSelectedInCall(
    selected: CallAction.AudioDeviceSelected,
    holder: r_2<CallState.InCall>
): f_2<CallState> = holder.b { copy(currentAudioDevice = selected.audioDevice) }
