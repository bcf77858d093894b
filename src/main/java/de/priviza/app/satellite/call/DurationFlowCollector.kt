/*
 * Collector that, for each Unit value it receives, emits to the downstream collector the
 * difference between the current system clock and a start time given in epoch milliseconds.
 */
package de.priviza.app.satellite.call

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration

class DurationFlowCollector(
    private val downstream: FlowCollector<Duration>,
    private val startTime: Long,
) : FlowCollector<Unit> {
    // Emits the time elapsed since the call started.
    override suspend fun emit(value: Unit) {
        // Example: startTime 1000 and a clock at 61000 ms give 60 seconds; a clock behind
        // startTime gives a negative duration.
        downstream.emit(Clock.System.now().minus(Instant.fromEpochMilliseconds(startTime)))
    }
}
