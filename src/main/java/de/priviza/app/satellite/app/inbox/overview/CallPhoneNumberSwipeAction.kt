/*
 * Binds a caller ID to the call callback; a no-argument invoke starts a call reported with
 * CallSource.Swipe.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

private class CallPhoneNumberSwipeAction(
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val callerId: CallerId,
) : () -> Unit {
    override operator fun invoke() {
        onCallPhoneNumber(callerId, CallSource.Swipe)
    }
}
