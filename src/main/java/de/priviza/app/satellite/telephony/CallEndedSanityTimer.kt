package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import com.freeletics.flowredux.dsl.State

/**
 * This is a saftly latch that transition a CallEnded into a NoCall state
 * when the CallEnedState was requested by normal means, but pjSip never
 * reported a shutdown of the stack successfully
 */
internal class CallEndedSanityTimer(
    private val repository: CallStateRepositoryImpl,
) {

    suspend operator fun invoke(state: State<CallState.CallEnded>) =
            with(state.snapshot) {
                // The journal entry is written before the 8-second wait, so it exists even if the
                // wait never completes.
                repository.journal.write(
                        Entry.Call(
                                direction = state.snapshot.direction.name,
                                callerId = state.snapshot.callerId.toAnonymousOrCensoredCallerIdString(),
                                info = mapOf("hangupReason" to state.snapshot.reason.toString())
                        )
                )
            }.run { delay(8.seconds) }
            .run {
                // This runs only after the full 8 seconds. The log text repeats that duration, so
                // keep the two in step.
                repository.logger.w("Sanity timer (8s) triggered. PJSip never notified successful" +
                        "shutdown. Overriding State to NoCall.")
                state.override { CallState.NoCall }
            }
}
