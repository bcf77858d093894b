/*
 * Builds the custom SIP headers for an outgoing call: an authentication token, a channel id and a
 * call id. Each builder returns null when its value is missing, and getHeadersForOutgoingCall adds
 * only the non-null results, in that fixed order. The token and channel lookups are suspending
 * calls, so runBlocking wraps them and blocks the calling thread until they finish.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.channel.usecase.FindChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.SipHeaderVector

class SatelliteSipHeaderManager(
    private val logger: Logger,
    private val authenticationTokenDataSource: AuthenticationTokenDataSource,
    private val findChannelUseCase: FindChannelUseCase,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase
) : SipHeaderManager {

    companion object {}

    /**
     * A null token gives no authentication header; otherwise the header value is the raw token
     * string.
     */
    private fun buildAuthenticationHeader(): SipHeader? {
        val authenticationToken = runBlocking { authenticationTokenDataSource.getToken() }
        return if (authenticationToken != null) {
            logger.d("SipHeaderManager adding header X-Satellite-Authentication to all sip messages.")
            SipHeader().apply {
                hName = "X-Satellite-Authentication"
                hValue = authenticationToken
            }
        } else {
            null
        }
    }

    /**
     * The channel comes from the selected line's channelId when one is present, and from the
     * default channel otherwise; first() takes the flow's first emitted value and waits until one
     * arrives.
     */
    private fun buildChannelHeader(outgoingSelectedLine: SelectedLine?): SipHeader? {
        logger.d(
            "SipHeaderManager buildChannelHeader " +
                "using telephony connection: ${outgoingSelectedLine?.channelId}"
        )
        val channel = runBlocking {
            val channelId = outgoingSelectedLine?.channelId
            if (channelId != null) {
                logger.d("SipHeaderManager find Channel $channelId")
                findChannelUseCase.invoke(channelId).first()
            } else {
                logger.d("SipHeaderManager fallback to default Channel")
                getDefaultChannelUseCase.value.first()
            }
        }
        // A lookup that yields null, such as an unknown channel id, gives no channel header
        // instead of falling back to the default channel.
        return if (channel != null) {
            logger.d(
                "SipHeaderManager adding header X-Satellite-Channel-Id: ${channel.id.id}" +
                    " to all sip messages."
            )
            SipHeader().apply {
                hName = "X-Satellite-Channel-Id"
                hValue = channel.id.id
            }
        } else {
            logger.d(
                "SipHeaderManager Channel is null and therefore not creating " +
                    "X-Satellite-Channel-Id header."
            )
            null
        }
    }

    private fun buildSatelliteCallIdHeader(satelliteCallId: String?): SipHeader? {
        // A null call id gives no header.
        satelliteCallId ?: return null
        logger.d(
            "SipHeaderManager adding header X-Satellite-Call-Id: " +
                "$satelliteCallId to all sip messages."
        )
        return SipHeader().apply {
            hName = "X-Satellite-Call-Id"
            hValue = satelliteCallId
        }
    }

    override fun getHeadersForOutgoingCall(
        outgoingSelectedLine: SelectedLine?,
        callId: String?,
        correlationId: String?
    ): SipHeaderVector {
        logger.d("SipHeaderManager getHeadersForOutgoingCall")

        // Example: with no token, no channel found and a call id "abc", the vector holds only
        // X-Satellite-Call-Id: abc; if all three values are missing, it is empty.
        return SipHeaderVector().also { vector ->
            buildAuthenticationHeader()?.let {
                vector.add(it)
                logger.d("SipHeaderManager added authentication header")
            }

            buildChannelHeader(outgoingSelectedLine)?.let {
                vector.add(it)
                logger.d("SipHeaderManager added telephony connection header")
            }

            buildSatelliteCallIdHeader(callId)?.let {
                vector.add(it)
                logger.d("SipHeaderManager added Satellite CallID header")
            }
        }
    }
}
