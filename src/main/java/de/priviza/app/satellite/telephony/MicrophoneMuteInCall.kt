package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

/**
 * Each press flips the flag, so two presses restore the previous value.
 */
internal suspend fun microphoneMuteInCall(
    pressed: CallAction.MicrophoneMutePressed,
    holder: r_2<CallState.InCall>
): f_2<CallState> = holder.b { copy(microphoneMuted = !microphoneMuted) }
