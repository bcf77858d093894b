package de.priviza.app.satellite.telephony

import vc.r_2

internal fun registeringAccountAudioDeviceSelected(
    selected: CallAction.AudioDeviceSelected,
    holder: r_2<CallState.RegisteringAccount>
) = holder.b {
    // The chosen device is taken as given, with no check against availableAudioDevices.
    it.copy(currentAudioDevice = selected.audioDevice)
}
