package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

/**
 * The device list is still tracked during hangup; the current device is kept.
 */
internal suspend fun availableAudioDevicesInHangup(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: r_2<CallState.InHangup>
): f_2<CallState> = holder.b { copy(availableAudioDevices = changed.devices) }
