/*
 * Returns the SIP credentials for an incoming call, or null when the credentials manager returns
 * none.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.core.domain.call.model.SipCredentials

internal suspend fun CallManagerImpl.fetchCredentials(): SipCredentials? =
    sipCredentialsManager.getCredentialsForIncomingCall()
