package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

/**
 * Report a [CallAction.ErrorOccurred] to the call state.
 * @param exception error that occurred.
 */
internal suspend fun CallManagerImpl.reportPjSipError(exception: Throwable?) {
    // The exception must not be null. A null throws here, and no error reaches the call state.
    callState.on(CallAction.ErrorOccurred(exception!!))
}
