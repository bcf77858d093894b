/*
 * Maps a flow of user details to their verify start dates by collecting the source through a
 * VerifyStartDateCollector on every collection.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyStartDateFlow(
    private val source: Flow<UserDetails?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(VerifyStartDateCollector(collector))
    }
}
