/*
 * Assembles the extra SIP headers for an outgoing call as a pjsua2 SipHeaderVector.
 * getHeadersForOutgoingCall asks two private builders for one header each. A builder returns null
 * when its input is missing, and that header is then left out. The vector therefore holds zero,
 * one or two entries, with the correlation id header first.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.util.sipFormattedNumber
import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.SipHeaderVector

class PrivizaSipHeaderManager(private val logger: Logger) : SipHeaderManager {

    /**
     * Returns null for a null id so the caller can skip the header; any non-null string is sent
     * unchanged as the header value.
     */
    private fun buildPrivizaCorrolationIdHeader(privizaCorrelationId: String?): SipHeader? {
        if (privizaCorrelationId == null) {
            return null
        }
        logger.d("SipHeaderManager adding header X-CLIENT-CORRELATION-ID: $privizaCorrelationId to all sip messages.")

        val header = SipHeader()
        header.hName = "X-CLIENT-CORRELATION-ID"
        header.hValue = privizaCorrelationId
        return header
    }

    private fun buildPrivizaPreferredIdentityHeader(outgoingLine: SelectedLine?): SipHeader? {
        logger.d("SipHeaderManager adding header P-Preferred-Identity: $outgoingLine to all sip messages.")

        if (outgoingLine == null) return null
        val sipNumber = outgoingLine.outgoingNumber.sipFormattedNumber()?.value ?: return null
        // The value is the channel id as display name, then the formatted number as a SIP URI in
        // the priviza.de domain.
        val sourceOrId = "${outgoingLine.channelId.id} <sip:$sipNumber@priviza.de>";

        val header = SipHeader()
        header.hName = "P-Preferred-Identity"
        header.hValue = sourceOrId
        return header
    }

    override fun getHeadersForOutgoingCall(outgoingSelectedLine: SelectedLine?, callId: String?, correlationId: String?): SipHeaderVector {
        logger.d("SipHeaderManager getHeadersForOutgoingCall")
        val headers = SipHeaderVector()
        val sIdHeader = buildPrivizaCorrolationIdHeader(correlationId)
        sIdHeader?.let{
            headers.add(it)
            logger.d("SipHeaderManager added priviza CorrelationId header")
        }

        val pIdHeader = buildPrivizaPreferredIdentityHeader(outgoingSelectedLine)
        pIdHeader?.let{
            headers.add(it)
            logger.d("SipHeaderManager added priviza CorrelationId header")
        }
        return headers
    }

    companion object

}
