package de.priviza.app.satellite.call

import kotlin.time.Duration
import uu.g_2
import uu.h_2

class DurationFlow(
    private val upstream: g_2<Unit>,
    private val startTime: Long,
) : g_2<Duration> {
    override suspend fun collect(collector: h_2<Duration>) {
        // Every collect reuses the fixed startTime, so durations count from call start.
        upstream.collect(DurationFlowCollector(collector, startTime))
    }
}
