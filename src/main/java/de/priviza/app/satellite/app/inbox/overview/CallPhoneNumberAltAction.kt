/*
 * Binds a caller ID to the call callback, so invoking it with no arguments starts a call tagged
 * CallSource.Swipe.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

private class CallPhoneNumberAltAction(
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val callerId: CallerId,
) : () -> Unit {
    override operator fun invoke() {
        onCallPhoneNumber(callerId, CallSource.Swipe)
    }
}
