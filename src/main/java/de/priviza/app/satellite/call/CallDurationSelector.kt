package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallState

internal class CallDurationSelector {
    /**
     * Any state other than InCall yields null.
     */
    suspend operator fun invoke(callStateFlow: CallState): Long? = (callStateFlow as? CallState.InCall)?.startTimeInMilliseconds
}
