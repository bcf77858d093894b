package de.priviza.app.satellite.telephony

import vc.r_2

internal fun outgoingRingingMicrophoneMutePressed(
    pressed: CallAction.MicrophoneMutePressed,
    holder: r_2<CallState.OutgoingRinging>
) = holder.b {
    // Toggles, so two presses in a row restore the original mute setting.
    it.copy(microphoneMuted = !it.microphoneMuted)
}
