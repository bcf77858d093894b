/*
 * Binds a caller id to a call callback as a no-argument action that always tags the call with
 * CallSource.Swipe.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

private class CallPhoneAction(
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val callerId: CallerId,
) : () -> Unit {
    override fun invoke() {
        onCallPhoneNumber(
            callerId,
            CallSource.Swipe,
        )
    }
}
