package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

/**
 * Report DTMF error to the call state.
 * @param exception error that occurred when trying to send a tone.
 */
internal suspend fun CallManagerImpl.reportDtmfError(exception: Exception) {
    // Reports failures from both sending DTMF digits and starting transfers.
    callState.on(CallAction.ErrorOccurred(exception))
}
