/*
 * Per-element stage behind mapCallStateToRecipientType: each value is cast to CallState, and its
 * recipient type, or null for states without one, is emitted, one emission per upstream state.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.RecipientType

import kotlinx.coroutines.flow.FlowCollector

class RecipientTypeCollector<T>(
    private val downstream: FlowCollector<RecipientType?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val recipientType =
            when (val callState = value as CallState) {
                is CallState.HasRecipientType -> callState.recipientType
                else -> null
            }
        downstream.emit(recipientType)
    }
}
