/*
 * Yields the start time of an InCall state, and null for any other call state.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallState

internal class CallDurationSelector {
    suspend operator fun invoke(callState: CallState): Long? = (callState as? CallState.InCall)?.startTimeInMilliseconds
}
