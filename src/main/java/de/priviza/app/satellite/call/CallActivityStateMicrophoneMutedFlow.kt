/*
 * Maps each call state to whether the microphone is muted, using mapCallStateToIsMicrophoneMuted,
 * and emits a null whenever that mapper returns one.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CallActivityStateMicrophoneMutedFlow(private val source: Flow<CallState>) :
  Flow<Boolean?> {
  override suspend fun collect(collector: FlowCollector<Boolean?>) {
    source
      .map(::mapCallStateToIsMicrophoneMuted)
      .collect(collector::emit)
  }
}
