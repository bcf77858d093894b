/*
 * Streams the logged-in user's marketing messages from Firestore and deletes single messages when
 * they are dismissed. On the read path, collectionAsFlowBasedOnSession gets a per-user collection
 * path, newest-first ordering on createdAt and a filter on type, and every snapshot it emits is
 * parsed concurrently into MessageDto values. Documents that fail to parse are dropped. The delete
 * path reads the current user id from the userId flow, which starts collecting when the object is
 * built.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.message

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import de.priviza.app.satellite.core.domain.marketing.model.URISerializer
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.firebase.common.firestore.helper.collectionAsFlowBasedOnSession
import java.net.URI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.serialization.modules.SerializersModule
import kotlin.time.measureTimedValue
import decoding.MapDecoder
import decoding.toDecodableMap

class SatelliteMarketingMessageDataSourceImpl(
    private val db: FirebaseFirestore,
    private val logger: Logger,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) : MarketingMessageDataSource {

    /**
     * Eager sharing keeps userId.value up to date without any subscriber. The value is null until
     * the first login value arrives, and while it is null, dismissals are skipped.
     */
    private val userId: StateFlow<UserId?> = getLoginInformationUseCase.userId.stateIn(
        scope = CoroutineScope(defaultDispatcher),
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    override fun getMarketingMessage(): Flow<List<MessageDto>> =
        db.collectionAsFlowBasedOnSession(
            { userId -> "messages/${userId.id}/messages" },
            "createdAt",
            Query.Direction.DESCENDING,
            { it.whereEqualTo("type", "MARKETING") },
            false,
            { emptyList() },
            { emptyList() },
            logger,
            getLoginInformationUseCase,
        ) { snapshot ->
            val messages = measureTimedValue { parseMarketingMessages(snapshot) }

            logger.d(
                "parseMarketingMessages(): took ${messages.duration} to parse ${messages.value.size} Marketing messages.",
            )

            messages.value
        }

    private suspend fun parseMarketingMessages(snapshot: QuerySnapshot): List<MessageDto> = coroutineScope {
        // Each document is parsed in its own async child on defaultDispatcher. awaitAll returns
        // results in document order, so the createdAt descending order is kept. For example, three
        // documents where the second fails yield a two-item list holding the first and third.
        snapshot.documents.map { document ->
            async(defaultDispatcher) {
                try {
                    parseMarketingMessage(document)
                } catch (e: Exception) {
                    logger.w(e, "Failed to parse Marketing message ${document.id}")
                    null
                }
            }
        }.awaitAll().filterNotNull()
    }

    private fun parseMarketingMessage(snapshot: DocumentSnapshot): MessageDto? {
        // This registers URISerializer so that URI fields in MessageDto decode contextually. The
        // module is rebuilt on every call.
        val serializersModule = SerializersModule {
            contextual(URI::class, URISerializer)
        }

        // Any Throwable raised while reading or decoding is logged and mapped to null. A bad
        // document is then skipped instead of failing the whole list.
        return try {
            val map = snapshot.data
            if (map === null) {
                null
            } else {
                // Firestore values are converted before being decoded into the DTO
                val converted = map.toDecodableMap()
                if (converted === null) {
                    null
                } else {
                    MessageDto.serializer().deserialize(MapDecoder(converted, serializersModule, true))
                }
            }
        } catch (e: Throwable) {
            logger.e(e)
            null
        }
    }

    override suspend fun dismissMarketingMessage(messageId: String) {
        withContext<Unit>(ioDispatcher) {
            try {
                val userId = userId.value?.id ?: return@withContext
                // The delete targets messages/{userId}/messages/{messageId}, the collection the
                // read flow queries.
                db.collection("messages/")
                    .document(userId)
                    .collection("/messages")
                    .document(messageId)
                    .delete()
                    .await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Other failures are only logged, so callers never see a failed delete.
                logger.e(e, "Dismissing MarketingMessage $messageId failed")
            }
        }
    }

    companion object
}
