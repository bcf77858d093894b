/*
 * Supplies SIP credentials for calls from one stored value and refreshes that value through a
 * network service built from the caller's token. Both getters return the current first value of
 * the data source's credentials flow, so incoming and outgoing calls see the same credentials. A
 * refresh needs Priviza login information. When nothing is stored yet, it first asks the service
 * to create a mobile app extension for the web user. It then fetches credentials for the user id
 * and upserts them. A failed creation is logged and does not stop the fetch.
 */
package de.priviza.app.satellite.core.implementation.priviza.telephony

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.toUserIdWithWebUserExtension
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource
import de.priviza.app.satellite.core.network.priviza.client.push.MobileAppExtensionService

import functional.onLeft
import functional.onRight
import kotlinx.coroutines.flow.first

class PrivizaSipCredentialsServiceImpl(
    private val sipCredentialsDataSource: SipCredentialsDataSource,
    private val logger: Logger,
    private val mobileAppExtensionFactory: (apiToken: String) -> MobileAppExtensionService,
) : SipCredentialsService {

    override suspend fun getCredentialsForIncomingCall(): SipCredentials? =
        sipCredentialsDataSource.sipCredentials.first()

    /**
     * The channel id is ignored; this returns the same stored value as for incoming calls, or null
     * when none is stored.
     */
    override suspend fun getCredentialsForOutgoingCall(channelId: ChannelId?): SipCredentials? =
        sipCredentialsDataSource.sipCredentials.first()

    override suspend fun refreshCredentials(token: String, loginInformation: LoginInformation) {
        logger.i("Starting refresh of priviza sip credentials.")
        // Non-priviza logins return early and leave any stored credentials untouched.
        if (loginInformation !is LoginInformation.Priviza) {
            logger.w("No priviza login information found. Unable to fetch sip credentials.")
            return
        }
        // The service is built anew on each refresh, so every request uses the token passed to
        // this call.
        val mobileAppExtensionService = mobileAppExtensionFactory.invoke(token)

        // Creation is tried only when nothing is stored, so later refreshes skip it and go
        // straight to fetching.
        if (sipCredentialsDataSource.sipCredentials.first() == null) {
            logger.i("Priviza sip credentials not found. Creating new credentials.")

            val webUserId = loginInformation.webUserId
            mobileAppExtensionService.createMobileAppExtension(webUserId.id).onLeft { throwable ->
                logger.w(
                    "Failed to create new priviza credentials. Still trying to fetch credentials.",
                    throwable,
                )
            }
        }

        logger.i("Refreshing credentials.")
        // The fetch uses the id from toUserIdWithWebUserExtension, not the plain webUserId id used
        // for creation above.
        val userId = loginInformation.toUserIdWithWebUserExtension().id
        refreshCredentials(mobileAppExtensionService, userId)
    }

    private suspend fun refreshCredentials(
        mobileAppExtensionService: MobileAppExtensionService,
        userId: String
    ) {
        // Only a successful fetch overwrites the stored credentials; on failure the previous value
        // stays in place.
        mobileAppExtensionService.getSipCredentials(userId).onRight { sipCredentials: SipCredentials ->
            sipCredentialsDataSource.upsertSipCredentials(sipCredentials)
        }.onLeft { throwable ->
            logger.w(
                throwable,
                "Failed to fetch priviza credentials.",
            )
        }
    }
}
