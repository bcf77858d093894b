package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

/**
 * Reports setup error to the call state.
 * @param exception error that occurred.
 */
internal suspend fun CallManagerImpl.reportSetupError(exception: Exception) {
    // Takes only Exception, unlike the create-account report, which takes any Throwable.
    callState.on(CallAction.ErrorOccurred(exception))
}
