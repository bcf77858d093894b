/*
 * Forwards a failure during an outgoing call to the call state as ErrorOccurred.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

internal suspend fun CallManagerImpl.reportOutgoingCallError(throwable: Throwable) {
    callState.on(CallAction.ErrorOccurred(throwable))
}
