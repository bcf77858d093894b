/*
 * Puts an 8-second limit on registration for incoming calls, after which the state becomes Error.
 * Outgoing registration returns noChange at once.
 */
package de.priviza.app.satellite.telephony

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.registeringAccountTimeout(
    state: State<CallState.RegisteringAccount>,
): ChangedState<out CallState> {
    when (state.snapshot.direction) {
        CallDirection.INCOMING -> {
            // After the delay, control falls through to the Error override below. If the coroutine
            // is cancelled during the wait, that override never runs.
            delay(8.seconds)
        }

        CallDirection.OUTGOING -> {
            // No timeout is applied here for outgoing calls.
            return state.noChange()
        }
    }

    // Only the INCOMING branch reaches this point, because the OUTGOING branch has already
    // returned.
    return state.override {
        CallState.Error(IllegalStateException("Waited 8s for incoming call to accept, but none received."))
    }
}
