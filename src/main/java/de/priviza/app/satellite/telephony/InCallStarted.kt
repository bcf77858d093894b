package de.priviza.app.satellite.telephony

import vc.f_2
import vc.r_2

internal fun inCallStarted(
    holder: r_2<CallState.InCall>
): f_2<out CallState> {
    // Side effect only: the dialpad event queue is started before returning.
    DialpadEventQueue.start()

    // Leaves the call state unchanged
    return holder.c()
}
