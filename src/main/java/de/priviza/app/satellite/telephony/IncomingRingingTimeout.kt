/*
 * Waits 30 seconds while the incoming call is ringing. If it is still running after that, it logs
 * the timeout and drops the call to NoCall.
 */
package de.priviza.app.satellite.telephony

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.incomingRingingTimeout(
    state: State<CallState.IncomingRinging>,
): ChangedState<out CallState> {
    // delay suspends, so if this coroutine is cancelled during the wait, neither the log nor the
    // state change runs.
    delay(30.seconds)

    logger.i("Incoming call not accepted, rejected or cancelled for 30s. We probably missed the incoming call cancelled push. Aborting call.")

    return state.override { CallState.NoCall }
}
