package de.priviza.app.satellite.core.domain.channel.contract

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

public interface ChannelSipCredentialDataSource {
    /**
     * The result is neither nullable nor Either, so a call either returns credentials or throws.
     */
    public suspend fun getCredentialsForChannel(channelId: ChannelId): SipCredentials
}
