/*
 * Looks up SIP credentials for an outgoing call by the selected line's channel id, and passes null
 * when no line is selected.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.SipCredentials

internal suspend fun CallManagerImpl.fetchOutgoingCredentials(outgoingSelectedLine: SelectedLine?): SipCredentials? =
    sipCredentialsManager.getCredentialsForOutgoingCall(outgoingSelectedLine?.channelId)
