/*
 * Looks up SIP login details for a channel from a realtime database. A per-login reference to the
 * channel's numbers node is subscribed to as a stream of stored phone number objects. The first
 * number is mapped to credentials, and one emitted value is returned.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.SipPassword
import de.priviza.app.satellite.core.domain.call.model.SipUsername
import de.priviza.app.satellite.core.domain.channel.contract.ChannelSipCredentialDataSource
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeToObjects

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SatelliteChannelSipCredentialsDataSource(
    private val logger: Logger,
    private val channelDatabase: ChannelDatabase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) : ChannelSipCredentialDataSource {

    /**
     * Suspends until the chained flows emit once. It returns null when the numbers list is empty.
     */
    override suspend fun getCredentialsForChannel(channelId: ChannelId): SipCredentials? {
        // The path uses only channelId.id, so channel "abc" reads "data/abc/numbers".
        val referencePerLogin = getLoginInformationUseCase.safeReference { loginInformation ->
            channelDatabase.instance.getReference("data/${channelId.id}/numbers")
        }

        // An empty list is passed as the default. Unknown properties in stored objects are ignored
        // while decoding.
        val satellitesPerLogin = referencePerLogin.flatMapWithDefault(emptyList()) { numbersRef ->
            numbersRef.subscribeToObjects<SatellitePhoneNumber>(ignoreUnknownProperties = true, logger = logger)
        }

        val satellitesPerLoginFlow = satellitesPerLogin.map { satellites ->
            // only the first number's registration details are used; without numbers there are none
            satellites.firstOrNull()?.let { satellite ->
                SipCredentials(
                    SipUsername(satellite.registerDetails.user),
                    SipPassword(satellite.registerDetails.password),
                )
            }
        }

        // first() takes a single snapshot and then cancels collection, so this call sees no later
        // database changes.
        return satellitesPerLoginFlow.first()
    }
}
