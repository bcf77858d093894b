/*
 * Exposes a flow of user details as a flow of domain verification states. Each collection collects
 * the source once through a VerifyStateCollector, so values arrive in source order.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyStateFlow(
    private val source: Flow<UserDetails?>,
) : Flow<AccountVerificationState?> {
    override suspend fun collect(collector: FlowCollector<AccountVerificationState?>) {
        source.collect(VerifyStateCollector(collector))
    }
}
