package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

/**
 * The new list replaces the old one; the current device is kept.
 */
internal suspend fun availableAudioDevicesInCall(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: r_2<CallState.InCall>
): f_2<CallState> = holder.b { copy(availableAudioDevices = changed.devices) }
