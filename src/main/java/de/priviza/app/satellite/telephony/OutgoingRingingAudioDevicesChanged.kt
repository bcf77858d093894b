package de.priviza.app.satellite.telephony

import vc.r_2

internal fun outgoingRingingAudioDevicesChanged(
    changed: CallAction.AvailableAudioDevicesChanged,
    holder: r_2<CallState.OutgoingRinging>
) = holder.b {
    // Only the list is replaced; currentAudioDevice is kept even if the new list lacks it.
    it.copy(availableAudioDevices = changed.devices)
}
