/*
 * Flow that turns each Unit tick from upstream into the time elapsed since startTime by wrapping
 * each collector in a DurationFlowCollector.
 */
package de.priviza.app.satellite.call

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationFlow(
    private val upstream: Flow<Unit>,
    private val startTime: Long,
) : Flow<Duration> {
    /**
     * Each collection starts its own upstream collection, so the upstream tick rate decides how
     * often a duration is emitted.
     */
    override suspend fun collect(collector: FlowCollector<Duration>) {
        upstream.collect(DurationFlowCollector(collector, startTime))
    }
}
