/*
 * Reports a successful account registration as AccountRegistered(true).
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

suspend fun CallManagerImpl.reportAccountRegistered() {
    callState.on(CallAction.AccountRegistered(true))
}
