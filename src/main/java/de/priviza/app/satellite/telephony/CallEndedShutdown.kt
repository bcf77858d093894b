package de.priviza.app.satellite.telephony

import vc.r_2

internal class CallEndedShutdown {

    /**
     * The down parameter is never read; NoCall is built whatever it contains.
     */
    suspend operator fun invoke(
        down: CallAction.CallStackShutDown,
        r: r_2<CallState.CallEnded>
    ) = r.d { CallState.NoCall }
}
