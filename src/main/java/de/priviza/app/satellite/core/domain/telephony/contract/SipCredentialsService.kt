package de.priviza.app.satellite.core.domain.telephony.contract

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.user.model.LoginInformation

/**
 * Both credential lookups are suspend functions, so callers must run them inside a coroutine.
 */
interface SipCredentialsService {
    suspend fun getCredentialsForIncomingCall(): SipCredentials?

    /**
     * Outgoing credentials are requested per channel; without a channel the implementation picks
     * the line itself.
     */
    suspend fun getCredentialsForOutgoingCall(channelId: ChannelId?): SipCredentials?

    suspend fun refreshCredentials(
        token: String,
        loginInformation: LoginInformation,
    )
}
