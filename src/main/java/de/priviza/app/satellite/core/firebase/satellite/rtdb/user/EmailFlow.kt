package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps user details to the user's e-mail address.
internal class EmailFlow(private val upstream: Flow<Any?>) : Flow<String?> {
    /**
     * Emits once per upstream value and passes null through, so downstream sees every update.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(EmailCollector(collector))
    }
}
