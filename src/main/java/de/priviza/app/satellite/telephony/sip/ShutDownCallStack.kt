/*
 * Reports a shutdown of the call stack to the call state.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.CallAction

internal suspend fun CallManagerImpl.shutDownCallStack() {
    callState.on(CallAction.CallStackShutDown)
}
