/*
 * Passes an IP change failure on as an ErrorOccurred action.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

suspend fun CallManagerImpl.reportIpChangeError(e: Exception) {
    callState.on(CallAction.ErrorOccurred(e))
}
