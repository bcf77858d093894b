package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 * Swipe action that calls back [callerId].
 */
private fun onCallPhoneNumber(
    callerId: CallerId,
    onCallPhoneNumber: (callerId: CallerId, callSource: CallSource) -> Unit,
) = {
    onCallPhoneNumber(callerId, CallSource.Swipe)
}
