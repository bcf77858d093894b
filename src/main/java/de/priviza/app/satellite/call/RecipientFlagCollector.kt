package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.RecipientType

import kotlinx.coroutines.flow.FlowCollector

class RecipientFlagCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only Phone and External count as phone recipients; Voicemail, Internal and a missing
        // type all give false.
        val isPhone =
            when (value as RecipientType?) {
                RecipientType.Phone -> true
                RecipientType.External -> true
                RecipientType.Voicemail -> false
                RecipientType.Internal -> false
                null -> false
            }
        downstream.emit(isPhone)
    }
}
