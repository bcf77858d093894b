/*
 * Passes each user details value's verify start date through unchanged as a string, or null when
 * the details are null.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.FlowCollector

internal class VerifyStartDateCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<UserDetails?> {
    override suspend fun emit(value: UserDetails?) {
        collector.emit(value?.verifyStartDate)
    }
}
