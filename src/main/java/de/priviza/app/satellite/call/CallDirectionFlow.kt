/*
 * Cold flow of call directions; each collect collects upstream anew, with the downstream collector
 * wrapped in CallDirectionCollector.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallDirection
import de.priviza.app.satellite.telephony.CallState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallDirectionFlow(
    private val upstream: Flow<CallState>
) : Flow<CallDirection?> {

    override suspend fun collect(collector: FlowCollector<CallDirection?>) {
        upstream.collect(CallDirectionCollector(collector))
    }
}
