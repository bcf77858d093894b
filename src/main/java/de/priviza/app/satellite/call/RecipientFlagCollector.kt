package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.RecipientType

import kotlinx.coroutines.flow.FlowCollector

class RecipientFlagCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only calls to a business channel (team or single) belong to an organisation; default,
        // free and a missing type all give false.
        val isBusinessCall =
            when (value as RecipientType?) {
                RecipientType.BusinessTeam -> true
                RecipientType.BusinessSingle -> true
                RecipientType.Default -> false
                RecipientType.Free -> false
                null -> false
            }
        downstream.emit(isBusinessCall)
    }
}
