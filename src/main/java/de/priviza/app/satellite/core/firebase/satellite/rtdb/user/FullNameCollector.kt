/*
 * Turns each user details value into a full name and forwards it, passing null through.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.coroutines.flow.FlowCollector

internal class FullNameCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<UserDetails?> {
    override suspend fun emit(value: UserDetails?) {
        // First and last name are joined with a single space, so firstname "A" and lastname "B"
        // give "A B".
        collector.emit(value?.let { "${it.firstname} ${it.lastname}" })
    }
}
