package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

/**
 * A device can still be chosen during hangup; the device list is unchanged.
 */
internal suspend fun audioDeviceSelectedInHangup(
    selected: CallAction.AudioDeviceSelected,
    holder: r_2<CallState.InHangup>
): f_2<CallState> = holder.b { copy(currentAudioDevice = selected.audioDevice) }
