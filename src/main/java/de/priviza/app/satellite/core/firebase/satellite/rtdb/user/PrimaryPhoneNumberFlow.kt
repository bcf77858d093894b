/*
 * Wraps upstream lazily: each collect call builds its own PrimaryPhoneNumberCollector, so every
 * subscriber gets an independent mapped stream read only on collection.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps account information to its primary phone number.
internal class PrimaryPhoneNumberFlow(private val upstream: Flow<Any?>) : Flow<CallerId.PhoneNumber?> {
    override suspend fun collect(collector: FlowCollector<CallerId.PhoneNumber?>) {
        upstream.collect(PrimaryPhoneNumberCollector(collector))
    }
}
