/*
 * Builds SIP credentials from the register details of each account information value and hands
 * them to the wrapped collector.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.SipPassword
import de.priviza.app.satellite.core.domain.call.model.SipUsername
import kotlinx.coroutines.flow.FlowCollector

internal class SipCredentialsCollector(
    private val collector: FlowCollector<SipCredentials?>,
) : FlowCollector<AccountInformation?> {
    override suspend fun emit(value: AccountInformation?) {
        collector.emit(
            value?.let {
                // The register user and password are wrapped in their own types, in that order. A
                // null account information value emits null credentials.
                SipCredentials(
                    SipUsername(it.registerDetails.user),
                    SipPassword(it.registerDetails.password),
                )
            },
        )
    }
}
