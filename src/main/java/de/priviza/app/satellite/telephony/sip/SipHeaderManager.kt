package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.core.domain.call.model.SelectedLine

import org.pjsip.pjsua2.SipHeaderVector

/**
 * This interface provides methods to add headers to sip messages.
 */
interface SipHeaderManager {

    /**
     * Should return all important headers for an outgoing call.
     */
    fun getHeadersForOutgoingCall(
        outgoingSelectedLine: SelectedLine?,
        callId: String?,
        correlationId: String?
    ): SipHeaderVector
}
