/*
 * Exposes a source flow of account information as a flow of domain account origins. Each
 * collection collects the source again through an AccountOriginCollector, giving one output per
 * source value.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountOriginFlow(
    private val source: Flow<AccountInformation?>,
) : Flow<AccountOrigin?> {
    override suspend fun collect(collector: FlowCollector<AccountOrigin?>) {
        source.collect(AccountOriginCollector(collector))
    }
}
