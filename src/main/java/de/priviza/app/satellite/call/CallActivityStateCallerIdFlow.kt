/*
 * Derives a stream of caller ids, possibly null, from call states by applying mapStateToCallerId
 * to each state the source emits.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.telephony.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CallActivityStateCallerIdFlow(private val source: Flow<CallState>) : Flow<CallerId?> {
  override suspend fun collect(collector: FlowCollector<CallerId?>) {
    // The source is collected again for every collector of this flow.
    source
      .map(::mapStateToCallerId)
      .collect(collector::emit)
  }
}
