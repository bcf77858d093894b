/*
 * Presents a flow of user details as a flow of last names. Each collection collects the source
 * again through a LastnameCollector.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastnameFlow(
    private val source: Flow<UserDetails?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(LastnameCollector(collector))
    }
}
