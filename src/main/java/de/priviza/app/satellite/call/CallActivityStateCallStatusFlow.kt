/*
 * Maps each call state from the source to a CallStatus with mapCallStateToCallStatus and emits it,
 * one status per state, for each collector.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CallActivityStateCallStatusFlow(private val source: Flow<CallState>) :
  Flow<CallStatus> {
  override suspend fun collect(collector: FlowCollector<CallStatus>) {
    source
      .map(::mapCallStateToCallStatus)
      .collect(collector::emit)
  }
}
