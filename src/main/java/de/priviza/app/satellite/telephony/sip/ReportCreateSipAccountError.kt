package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

/**
 * Reports an error that occurred while creating the SIP account.
 */
internal suspend fun CallManagerImpl.reportCreateSipAccountError(error: Throwable) {
    // Any Throwable is forwarded as it is, so errors beyond Exception also reach the call state.
    callState.on(CallAction.ErrorOccurred(error))
}
