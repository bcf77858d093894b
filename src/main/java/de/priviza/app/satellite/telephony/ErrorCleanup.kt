/*
 * On entering an Error state, stops the dialpad loop, logs the error, waits 750 ms, then replaces
 * the state with NoCall.
 */
package de.priviza.app.satellite.telephony

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import com.freeletics.flowredux.dsl.State

internal class ErrorCleanup(private val repository: CallStateRepositoryImpl) {

    suspend operator fun invoke(state: State<CallState.Error>) = state
        .run {
            DialpadEventQueue.stop()
            repository.logger.e(state.snapshot.error, "CallState Error")
            delay(750.milliseconds)
        }.run { state.override { CallState.NoCall } }
}
