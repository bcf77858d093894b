/*
 * Turns a stream of call states into a stream of the call's current audio device, which may be
 * null, by applying mapStateToCurrentDevice to each state.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.telephony.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CallActivityStateAudioDeviceFlow(private val source: Flow<CallState>) :
  Flow<AudioDevice?> {
  override suspend fun collect(collector: FlowCollector<AudioDevice?>) {
    // The source is collected again for every collector of this flow.
    source
      .map(::mapStateToCurrentDevice)
      .collect(collector::emit)
  }
}
