/*
 * Per-element stage of CallDirectionFlow: each value becomes a direction, or null when its state
 * carries none.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallDirection
import de.priviza.app.satellite.telephony.CallState

import kotlinx.coroutines.flow.FlowCollector

class CallDirectionCollector<T>(
    private val downstream: FlowCollector<CallDirection?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if a value is not a CallState.
        val direction = mapCallStateToCallDirection(value as CallState)
        downstream.emit(direction)
    }
}
