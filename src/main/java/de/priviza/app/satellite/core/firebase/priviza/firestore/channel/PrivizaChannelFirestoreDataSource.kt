/*
 * Exposes an account's Firestore webusers and channels as Kotlin flows. accountMembers follows the
 * login information, subscribing to the current Priviza user's webusers collection with an empty
 * map as default. getAccountMembers does the same for a user id the caller passes in. Both rekey
 * the documents by WebUserId and share their upstream in the application scope. The channel
 * methods return unshared flows of one channel document, or of the channels that list a given web
 * user as a member.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.channel

import com.google.firebase.firestore.FirebaseFirestore

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.contract.getPrivizaInformationOrNull
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import de.priviza.app.satellite.core.firebase.common.firestore.helper.safeCollection
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithDefaultMap
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithFlow
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithFlowMap
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelData
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelMember

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class PrivizaChannelFirestoreDataSource(
    private val firestore: FirebaseFirestore,
    private val logger: Logger,
    loginInformationDataSource: LoginInformationDataSource,
    private val applicationScope: CoroutineScope,
) {

    /**
     * Built once, when the class is constructed. Because of shareIn with replay = 1, every
     * collector shares one upstream, and a late collector gets the most recent map at once.
     */
    val accountMembers: Flow<Map<WebUserId, PrivizaChannelMember>> = loginInformationDataSource.loginInformation.getPrivizaInformationOrNull().safeCollection(logger) {
        firestore.collection("/Accounts/${it.userId.id}/webusers")
    }
        .flatMapWithDefault(emptyMap(), subscribeWithDefaultMap<PrivizaChannelMember>(logger))
        .also {
            // Logs the map before its keys are wrapped. Document ids are unique within a
            // collection, so wrapping them as WebUserId and calling toMap keeps every entry.
            logger.d("Found webusers: $it")
        }
        .map { webUsers ->
            webUsers.map { (key, value) -> WebUserId(key) to value }.toMap()
        }
        .shareIn(applicationScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), replay = 1)

    /**
     * Each call builds a new shared flow. Callers that call this again with the same userId get
     * separate Firestore subscriptions unless they keep the returned flow.
     */
    fun getAccountMembers(userId: String): Flow<Map<WebUserId, PrivizaChannelMember>> {
        return firestore.collection("/Accounts/$userId/webusers")
            .subscribeWithFlowMap<PrivizaChannelMember>(logger) {
                // A document that fails to parse is logged with its exception and the collection
                // path.
                logger.w(it, "Failed to parse object at reference /Accounts/$userId/webusers")
            }
            .also {
                logger.d("Found webusers: $it")
            }
            .map { webUsers ->
                webUsers.map { (key, value) -> WebUserId(key) to value }.toMap()
            }
            .shareIn(applicationScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), replay = 1)
    }

    fun getChannelFlow(channelId: String, userId: String): Flow<PrivizaChannelData> {
        // For channelId "c1" and userId "u1", the path is /Accounts/u1/channels/c1. The flow is
        // not shared, so each collector sets up its own subscription.
        return firestore.document("/Accounts/$userId/channels/$channelId")
            .subscribeWithFlow<PrivizaChannelData>(logger) {
                logger.w(it, "Failed to parse object at reference \$/Accounts/$userId/channels/$channelId")
            }
    }

    fun getPrivizaChannels(userId: String, webUserId: String): Flow<Map<ChannelId, PrivizaChannelData>> {
        // whereArrayContains keeps only the channel documents whose members array holds webUserId.
        // The result is then keyed by the document id wrapped as ChannelId.
        return firestore.collection("/Accounts/$userId/channels")
            .whereArrayContains("members", webUserId)
            .subscribeWithFlowMap<PrivizaChannelData>(logger) {
                logger.w(it, "Failed to parse object at reference Accounts/$userId/channels")
            }
            .map { privizaChannels ->
                privizaChannels.mapKeys { ChannelId(it.key) }
            }
    }
}
