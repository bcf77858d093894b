/*
 * Turns a stream of call states into a stream of the audio devices available in each state, using
 * mapStateToAvailableDevices.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.telephony.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CallActivityStateAvailableDevicesFlow(private val source: Flow<CallState>) :
  Flow<List<AudioDevice>> {
  override suspend fun collect(collector: FlowCollector<List<AudioDevice>>) {
    // Every state from the source yields exactly one list emission.
    source
      .map(::mapStateToAvailableDevices)
      .collect(collector::emit)
  }
}
