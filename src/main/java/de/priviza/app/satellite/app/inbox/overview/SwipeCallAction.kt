/*
 * Wraps a call callback and a caller ID into a no-argument action that starts a call tagged with
 * the swipe source.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

@Suppress("FunctionName")
private class SwipeCallAction(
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
