/*
 * Forwards each user-details value's email downstream; a null value or missing email is emitted as
 * null, not skipped.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.FlowCollector

internal class EmailCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as UserDetails?)?.email.also {
            collector.emit(it)
        }
    }
}
