package de.priviza.app.satellite.telephony

import vc.r_2

internal fun outgoingRingingAudioDeviceSelected(
    selected: CallAction.AudioDeviceSelected,
    holder: r_2<CallState.OutgoingRinging>
) = holder.b {
    // The chosen device is taken as given, with no check against availableAudioDevices.
    it.copy(currentAudioDevice = selected.audioDevice)
}
