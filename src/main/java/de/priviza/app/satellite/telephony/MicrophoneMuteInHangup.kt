package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

/**
 * Mute can still be toggled during hangup; each press flips the flag.
 */
internal suspend fun microphoneMuteInHangup(
    pressed: CallAction.MicrophoneMutePressed,
    holder: r_2<CallState.InHangup>
): f_2<CallState> = holder.b { copy(microphoneMuted = !microphoneMuted) }
