package de.priviza.app.satellite.telephony

import vc.r_2

internal fun registeringAccountAudioDevicesChanged(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: r_2<CallState.RegisteringAccount>
) = holder.b {
    // Only the list is replaced; currentAudioDevice is kept even if the new list lacks it.
    it.copy(availableAudioDevices = changed.devices)
}
