/*
 * Wraps a caller id and a call callback into a no-argument action that calls that caller,
 * reporting CallSource.Swipe as the source.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

internal class CallPhoneSwipeAction(
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val callerId: CallerId,
) : () -> Unit {

    override fun invoke() {
        onCallPhoneNumber(callerId, CallSource.Swipe)
    }
}
