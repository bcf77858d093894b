/*
 * Exposes a flow of account information as a flow of SIP credentials. Each collection collects the
 * source afresh through a SipCredentialsCollector and emits one value for each source value.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SipCredentialsFlow(
    private val source: Flow<AccountInformation?>,
) : Flow<SipCredentials?> {
    override suspend fun collect(collector: FlowCollector<SipCredentials?>) {
        source.collect(SipCredentialsCollector(collector))
    }
}
