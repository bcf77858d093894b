package de.priviza.app.satellite.telephony

import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.incomingCallCancelled(
    cancelled: CallAction.IncomingCallCancelled,
    r: StateHolder<CallState.IncomingRinging>,
): StateTransition<out CallState> {
    // A cancelled call skips InHangup and ends ringing directly in NoCall.
    return r.transitionTo { CallState.NoCall }
}
