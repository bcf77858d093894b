/*
 * Converts the verify state of each user details value to its domain verification state before
 * forwarding it.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyStateCollector(
    private val collector: FlowCollector<AccountVerificationState?>,
) : FlowCollector<UserDetails?> {
    override suspend fun emit(value: UserDetails?) {
        // Null details and a null verify state both emit null.
        collector.emit(value?.verifyState?.toDomain())
    }
}
