/*
 * Forwards each user-details value's dateOfBirth downstream unchanged; a null value or missing
 * date is emitted as null, not skipped.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.FlowCollector

internal class DateOfBirthCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as UserDetails?)?.dateOfBirth.also {
            collector.emit(it)
        }
    }
}
