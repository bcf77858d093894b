/*
 * Wraps a caller ID and a call callback into a no-argument function that starts a call tagged as a
 * swipe.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

private class CallPhoneSwipeActionA(
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val callerId: CallerId,
) : () -> Unit {
    override fun invoke() {
        onCallPhoneNumber.invoke(callerId, CallSource.Swipe)
    }
}
