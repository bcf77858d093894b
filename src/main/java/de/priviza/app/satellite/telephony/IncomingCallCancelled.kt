/*
 * A ringing call that is cancelled goes straight to NoCall, with no InHangup step between.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.incomingCallCancelled(
    cancelled: CallAction.IncomingCallCancelled,
    state: State<CallState.IncomingRinging>,
): ChangedState<out CallState> {
    return state.override { CallState.NoCall }
}
