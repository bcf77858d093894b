/*
 * Limits how long the hangup state can last. It logs the reason, waits for a delay that depends on
 * that reason, and then replaces the state with an Error.
 */
package de.priviza.app.satellite.telephony

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal suspend fun CallStateRepositoryImpl.inHangupTimeout(
    holder: State<CallState.InHangup>
): ChangedState<CallState> {
    logger.d("CallState.InHangup entered. Hangup reason: ${holder.snapshot.reason}")
    // The when has no else branch, so each HangupReason value must be listed here for it to
    // compile.
    return when (holder.snapshot.reason) {
        HangupReason.IncomingRinging.REJECTED -> {
            // A rejected incoming call gets 8 seconds.
            delay(8.seconds)
            holder.override {
                CallState.Error(
                    IllegalStateException("Waited 4s for incoming call to reject, but none received.")
                )
            }
        }
        // Every other listed reason gets 10 seconds before the error.
        HangupReason.InCall.LOCAL,
        HangupReason.InCall.REMOTE,
        HangupReason.InCall.ERROR,
        HangupReason.IncomingRinging.CANCELLED,
        HangupReason.OutgoingRinging.REMOTE -> {
            delay(10.seconds)
            holder.override {
                CallState.Error(
                    IllegalStateException("Waited 10s for hangup, but did not finish.")
                )
            }
        }
    }
}
