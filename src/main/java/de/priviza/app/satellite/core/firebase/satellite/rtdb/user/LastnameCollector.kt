/*
 * Forwards the last name of each user details value to the wrapped collector, and emits null when
 * the value itself is null.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.FlowCollector

internal class LastnameCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<UserDetails?> {
    override suspend fun emit(value: UserDetails?) {
        collector.emit(value?.lastname)
    }
}
