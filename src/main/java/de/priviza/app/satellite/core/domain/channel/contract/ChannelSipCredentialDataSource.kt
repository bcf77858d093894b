/*
 * Suspending lookup contract mapping a ChannelId to its SipCredentials, so it can only be called
 * from a coroutine.
 */
package de.priviza.app.satellite.core.domain.channel.contract

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

public interface ChannelSipCredentialDataSource {
    /**
     * Null when the channel has no credentials.
     */
    public suspend fun getCredentialsForChannel(channelId: ChannelId): SipCredentials?
}
