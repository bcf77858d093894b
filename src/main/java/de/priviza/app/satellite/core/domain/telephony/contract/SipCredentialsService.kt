package de.priviza.app.satellite.core.domain.telephony.contract

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.user.model.LoginInformation

/**
 * Both credential lookups are suspend functions, so callers must run them inside a coroutine.
 */
interface SipCredentialsService {
    suspend fun getCredentialsForIncomingCall(): SipCredentials

    /**
     * Outgoing credentials are requested per channel, so a channelId is always required here.
     */
    suspend fun getCredentialsForOutgoingCall(channelId: String): SipCredentials

    /**
     * Both token and loginInformation may be null, so implementations must handle either one being
     * absent.
     */
    suspend fun refreshCredentials(
        token: String?,
        loginInformation: LoginInformation?,
    )
}
