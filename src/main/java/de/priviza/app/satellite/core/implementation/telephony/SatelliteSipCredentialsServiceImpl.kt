/*
 * Serves SIP credentials for satellite accounts. Incoming calls read one stored value, while
 * outgoing calls use per-channel credentials, with the default channel as the fallback. A refresh
 * only logs a message and changes no stored credentials.
 */
package de.priviza.app.satellite.core.implementation.telephony

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.channel.contract.ChannelSipCredentialDataSource
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource

import kotlinx.coroutines.flow.first

class SatelliteSipCredentialsServiceImpl(
    private val logger: Logger,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val sipCredentialsDataSource: SipCredentialsDataSource,
    private val channelSipCredentialDataSource: ChannelSipCredentialDataSource,
) : SipCredentialsService {

    override suspend fun getCredentialsForIncomingCall(): SipCredentials? {
        logger.d("getCredentialsForIncomingCall called")
        return sipCredentialsDataSource.sipCredentials.first()
    }

    override suspend fun getCredentialsForOutgoingCall(channelId: ChannelId?): SipCredentials? {
        logger.d("getCredentialsForOutgoingCall called with ChannelId $channelId")
        // The given channel's credentials win when present. A null channelId, or a channel with no
        // credentials, falls through to the default channel.
        channelId?.let {
            channelSipCredentialDataSource.getCredentialsForChannel(it)?.let { channelSipCredentials ->
                return channelSipCredentials
            }
        }
        // Fall back to the credentials of the default channel.
        return getDefaultChannelUseCase.value.first()?.let {
            channelSipCredentialDataSource.getCredentialsForChannel(it.id)
        }
    }

    /**
     * The body is just the log call, so this returns Unit and leaves all stored credentials
     * unchanged.
     */
    override suspend fun refreshCredentials(token: String, loginInformation: LoginInformation) =
        logger.i("Refreshing sip credentials is not supported for satellite accounts.")
}
