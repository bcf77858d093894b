package de.priviza.app.satellite.telephony

import vc.r_2

internal class MicrophoneMuteToggle {
    suspend operator fun invoke(
        pressed: CallAction.MicrophoneMutePressed,
        r: r_2<CallState.CallEnded>
    ) = r.b {
        // Only microphoneMuted is inverted; the copy keeps every other field as it was.
        copy(
            microphoneMuted = !microphoneMuted
        )
    }
}
