/*
 * Exposes an untyped upstream flow as nullable strings, building a new SatelliteFlowMap3Collector
 * for each collect call.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through SatelliteFlowMap3Collector.
internal class SatelliteFlowMap3(private val upstream: Flow<Any?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Suspends until upstream completes.
        upstream.collect(SatelliteFlowMap3Collector(collector))
    }
}
