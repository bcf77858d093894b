/*
 * Reads and writes inbox events in Firestore, where each channel has a document events/{channelId}
 * holding an openEvents map keyed by caller, plus a subcollection events/{channelId}/events with
 * one document per event. The read paths turn snapshots into InboxEntry values through
 * type-specific parsers and expose them as flows, dropping documents that are missing, untyped or
 * tagged DELETED. The write paths use batched updates so that the channel's openEvents map and
 * each event's tags change together. Most write failures are logged instead of thrown, and
 * cancellation is rethrown wherever it is caught.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event

import kotlinx.coroutines.tasks.await

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.map.filterNotNullValues
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.SystemEventTag
import de.priviza.app.satellite.core.domain.event.model.property.Taggable
import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.event.model.types.EntryType
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.common.firestore.helper.collectionAsFlowBasedOnSession
import de.priviza.app.satellite.core.firebase.common.firestore.helper.documentAsFlow
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper.getEventType
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper.getInboxBaseEvent
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper.parseCallEvent
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper.parseMessage
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper.parseSMSEvent
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.model.TaskFirestoreKey

import java.util.UUID

import kotlin.time.TimeSource

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import kotlinx.coroutines.flow.Flow

/**
 * Firestore-backed InboxEventDataSource that keeps no state beyond its injected dependencies, so
 * every read and write goes straight to the database.
 */
class SatelliteInboxEventDataSource(
    private val db: FirebaseFirestore,
    private val logger: Logger,
    private val defaultDispatcher: CoroutineDispatcher,
    private val getLoginInformationUseCase: GetLoginInformationUseCase
) : InboxEventDataSource {

    /**
     * Returns null for a missing document, an unreadable type or base, or a Taggable entry tagged
     * DELETED, so soft-deleted events vanish from both the single-event and the list flows.
     * Exceptions thrown by the helper parsers are not caught here; parseInboxEvents catches them
     * per document.
     */
    private fun parseInboxEvent(snapshot: DocumentSnapshot): InboxEntry? {
        if (!snapshot.exists()) return null
        val eventType = snapshot.getEventType() ?: return null
        val base = snapshot.getInboxBaseEvent() ?: return null

        // This when has no else branch, so it compiles only while it covers every EntryType value;
        // adding a type requires adding a parser branch here.
        val result = when (eventType) {
            EntryType.CALL -> snapshot.parseCallEvent(base) as InboxEntry
            EntryType.SMS -> snapshot.parseSMSEvent(base) as InboxEntry
            EntryType.MESSAGE -> snapshot.parseMessage(base) as InboxEntry
        }

        // Only entries that implement Taggable can be hidden by the DELETED tag; other entries are
        // returned even if their document carries it.
        return if (result is Taggable && result.hasTag(SystemEventTag.DELETED)) null else result
    }

    /**
     * Parses each document in its own coroutine on defaultDispatcher. Because of coroutineScope,
     * cancelling the collecting flow also cancels any parses still pending. awaitAll keeps the
     * input order, and toSet keeps the first of any equal entries.
     */
    private suspend fun parseInboxEvents(snapshot: QuerySnapshot): Set<InboxEntry> = coroutineScope {
        snapshot.documents.map {
            async(defaultDispatcher) {
                try {
                    parseInboxEvent(it)
                } catch (ex: Exception) {
                    logger.w(ex, "Failed to parse inbox event ${it.id}")
                    null
                }
            }
        }.awaitAll().filterNotNull().toSet()
    }

    /**
     * Turns the openEvents field into a map of caller to event ids. For example, {"4930": ["a",
     * "b"]} becomes CallerId.of("4930", true) mapped to {"a", "b"}. A missing field or a non-map
     * value gives an empty map, and a caller whose value is not a list is dropped by
     * filterNotNullValues. A key or id that is not a String makes its cast throw.
     */
    private fun parseOpenEventIdsGroupedByPhoneNumber(snapshot: DocumentSnapshot): Map<CallerId, Set<InboxEventId>> {
        @Suppress("UNCHECKED_CAST")
        return snapshot.data?.get("openEvents")
            ?.let { it as? Map<*, *> }
            ?.mapKeys { (callerId, _) -> CallerId.of(callerId as String, true) }
            ?.mapValues { (_, maybeEventIds) -> maybeEventIds as? List<*> }
            ?.mapValues { (_, possibleEventIds) ->
                possibleEventIds?.map { InboxEventId(it as String) }
            }
            ?.mapValues { (_, eventIds) -> eventIds?.toSet() }
            ?.filterNotNullValues()
            ?: emptyMap()
    }

    /**
     * Removes only the recording field from the event document. Returns true once the write is
     * confirmed and false after logging any other failure, such as the update being rejected
     * because the document does not exist.
     */
    override suspend fun deleteAIResults(
        channelId: ChannelId,
        eventId: InboxEventId
    ): Boolean {
        val document = db.document("events/${channelId.id}/events/${eventId.id}")
        return try {
            document
                .update("recording", FieldValue.delete())
                .await()

            true
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            logger.e(
                exception,
                "failed to delete recording data from event $eventId in channel $channelId"
            )
            false
        }
    }

    /**
     * Live flow of one event. It emits null when the listener reports an error and whenever
     * parseInboxEvent rejects the snapshot, which includes an event that has been soft-deleted.
     */
    override fun getEvent(channelId: ChannelId, eventId: InboxEventId): Flow<InboxEntry?> {
        return db.documentAsFlow(
            "events/${channelId.id}/events/${eventId.id}",
            logEmittedValues = false,
            onErrorEmit = { null },
            logger
        ) { snapshot ->
            parseInboxEvent(snapshot)
        }
    }

    /**
     * Live flow of all events in the channel, queried newest first by createdAt. It emits an empty
     * set on an error or when there is no session. Every snapshot is reparsed in full, and the
     * parse time is logged.
     */
    override fun getEvents(channelId: ChannelId): Flow<Set<InboxEntry>> {
        return db.collectionAsFlowBasedOnSession(
            path = "events/${channelId.id}/events",
            orderField = "createdAt",
            orderDirection = Query.Direction.DESCENDING,
            logEmittedValues = false,
            onErrorEmit = { emptySet() },
            onMissingSessionEmit = { emptySet() },
            getLoginInformationUseCase,
            logger
        ) { snapshot ->
            val timeMark = TimeSource.Monotonic.markNow()
            parseInboxEvents(snapshot).also {
                logger.d("getEvents: It took parseInboxEvents() ${timeMark.elapsedNow()} to parse ${it.size} events.")
            }
        }
    }

    /**
     * Watches the channel document itself rather than the events, and emits an empty map if the
     * listener fails.
     */
    override fun getOpenEventIdsGroupedByCallerId(channelId: ChannelId): Flow<Map<CallerId, Set<InboxEventId>>> {
        return db.documentAsFlow(
            "events/${channelId.id}",
            logEmittedValues = false,
            onErrorEmit = { emptyMap() },
            logger
        ) { snapshot ->
            parseOpenEventIdsGroupedByPhoneNumber(snapshot)
        }
    }

    /**
     * In one atomic batch, adds the event id to the caller's openEvents array and the IS_OPEN_TASK
     * tag to the event. Because both writes use arrayUnion, repeating the call leaves both
     * documents unchanged. If either document is missing, the whole batch fails and only an error
     * is logged.
     */
    override suspend fun setEventAsOpen(channelId: ChannelId, callerId: CallerId, eventId: InboxEventId) {
        val outerTransaction = db.document("events/${channelId.id}")
        val innerTransaction = db.document("events/${channelId.id}/events/${eventId.id}")

        // The random id links the debug, info and error log lines of this single update.
        val updateId = "fs_update_${UUID.randomUUID()}"
        try {
            // The dotted field path changes only this caller's entry in the openEvents map and
            // leaves the other callers' entries intact.
            val update = mapOf(
                "openEvents.${callerId.toAnonymousOrCallerIdStringWithoutPrefix()}" to
                        FieldValue.arrayUnion(eventId.id)
            )

            logger.d("($updateId): Update firestore to set event $eventId for callerId $callerId in channel ${channelId.id} to open")
            db.runBatch { batch ->
                batch.update(outerTransaction, update)
                batch.update(
                    innerTransaction,
                    mapOf(
                        "tags" to FieldValue.arrayUnion(TaskFirestoreKey.IS_OPEN_TASK.value)
                    )
                )
            }.await()
            logger.i("($updateId): Set event $eventId for callerId $callerId in channel ${channelId.id} as open in remote firestore.")
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            logger.e(
                exception,
                "($updateId): Failed to set event $eventId for caller $callerId in channel ${channelId.id} as open."
            )
        }
    }

    /**
     * Soft delete: each event gets the DELETED tag, which parseInboxEvent filters out, and the
     * whole openEvents entry of each given caller is removed. Only FirebaseFirestoreException is
     * caught here; any other exception reaches the caller.
     */
    override suspend fun setEventsAsDeleted(
        channelId: ChannelId,
        eventIds: Set<InboxEventId>,
        callerIds: Set<CallerId>
    ) {
        try {
            logger.d("setEventsAsDeleted called. Marking events ${eventIds.size} as deleted.")
            val outerTransaction = db.document("events/${channelId.id}")

            val callerIdKeys = callerIds.map { it.toAnonymousOrCallerIdStringWithoutPrefix() }
            val outerUpdateContent = callerIdKeys.associate { "openEvents.$it" to FieldValue.delete() }

            val innerTransactions = eventIds
                .map { db.document("events/${channelId.id}/events/${it.id}") }

            // Each caller field is counted as one write, together with one write per event.
            val calculatedNumberOfTransactions = outerUpdateContent.size + innerTransactions.size
            logger.d("setEventsAsDeleted calculated number of writes is $calculatedNumberOfTransactions.")
            // Firestore allows at most 500 writes per batch. Going over logs a warning here; the
            // take() below keeps the first batch inside that limit and the rest follow in further
            // batches.
            if (calculatedNumberOfTransactions > 500) {
                logger.w("setEventsAsDeleted: calculated number of writes is beyond batch write limit.")
            }

            // The first batch takes 500 minus n event updates, where n is the number of caller
            // fields, plus the channel update. For example, with 3 callers and 1200 events, it
            // holds 497 tag writes and the channel write, and the remaining 703 events follow in
            // batches of 500 and 203. Each batch is atomic only by itself, so a failure in a later
            // batch leaves the earlier tags in place.
            db.runBatch { batch ->
                // Leave room in the batch for the update of the channel document.
                innerTransactions
                    .take(500 - outerUpdateContent.size)
                    .forEach {
                        batch.update(
                            it,
                            mapOf(
                                "tags" to FieldValue.arrayUnion(SystemEventTag.DELETED.value)
                            )
                        )
                    }
                // Putting the channel update in the first batch commits the removal of the
                // openEvents entries together with the first group of DELETED tags.
                batch.update(outerTransaction, outerUpdateContent)
            }
                .await()
            // The drop uses the same offset as the take above, so each event is tagged exactly
            // once across all the batches.
            innerTransactions
                .drop(500 - outerUpdateContent.size)
                .chunked(500)
                .forEach { chunk ->
                    db.runBatch { batch ->
                        chunk.forEach {
                            batch.update(
                                it,
                                mapOf(
                                    "tags" to FieldValue.arrayUnion(SystemEventTag.DELETED.value)
                                )
                            )
                        }
                    }.await()
                }

            logger.d("setEventsAsDeleted: finished successfully. Marked events ${eventIds.size} as deleted.")
        } catch (exception: FirebaseFirestoreException) {
            logger.e(
                exception,
                "setEventsAsDeleted: Failed to mark events ${eventIds.size} as deleted."
            )
        }
    }

    /**
     * The reverse of setEventAsOpen: it deletes the callers' whole openEvents entries and removes
     * IS_OPEN_TASK from the listed events. All of these writes share one unchunked batch, so
     * either all of them commit or none do.
     */
    override suspend fun setEventsAsDone(
        channelId: ChannelId,
        callerIds: Set<CallerId>,
        eventIds: Set<InboxEventId>,
    ) {
        val updateId = "fs_update_${UUID.randomUUID()}"
        try {
            val transaction = db.document("events/${channelId.id}")
            val update = callerIds
                .associate { "openEvents.${it.toAnonymousOrCallerIdStringWithoutPrefix()}" to FieldValue.delete() }

            logger.d("($updateId): Send update to firestore to set all events of callerIds $callerIds in channel ${channelId.id} to done")
            db.runBatch { batch ->
                batch.update(transaction, update)

                // The event ids are given separately from the callers, so events still listed
                // under a caller but missing from eventIds keep their tag.
                eventIds.forEach { eventId ->
                    batch.update(
                        db.document("events/${channelId.id}/events/${eventId.id}"),
                        mapOf(
                            "tags" to FieldValue.arrayRemove(TaskFirestoreKey.IS_OPEN_TASK.value)
                        )
                    )
                }
            }.await()
            logger.i("($updateId): All events of callerIds $callerIds in channel ${channelId.id} set to done in remote firestore")
        } catch (exception: FirebaseFirestoreException) {
            logger.e(
                exception,
                "($updateId): Failed to set all Events of callerIds $callerIds in channel ${channelId.id} to done."
            )
        }
    }

    /**
     * Adds a viewed record holding the viewer and a timestamp to each event, committing up to 500
     * events per batch, one batch after another. Timestamp.now() is taken separately for each
     * document from the client clock. arrayUnion compares the whole map, timestamp included, so
     * repeated views by the same user add new entries. A failed chunk stops the chunks after it,
     * and the error is logged.
     */
    override suspend fun setEventsViewedBy(
        channelId: ChannelId,
        eventIds: Set<InboxEventId>,
        viewer: UserRef
    ) {
        val updateId = "fs_update_${UUID.randomUUID()}"
        try {
            logger.d("($updateId): Send update to firestore to set events $eventIds in channel ${channelId.id} to viewed by: ${viewer.userId.id}")

            eventIds.chunked(500).forEach { chunk ->
            db.runBatch { batch ->

                chunk
                    .map { db.document("events/${channelId.id}/events/${it.id}") }
                    .forEach { documentRef ->
                        batch.update(
                            documentRef,
                            mapOf(
                                "viewed" to FieldValue.arrayUnion(
                                    mapOf(
                                        "user" to mapOf(
                                            "userId" to viewer.userId.id,
                                            "userName" to viewer.userName
                                        ),
                                        "viewedAt" to Timestamp.now()
                                    )
                                )
                            )
                        )
                    }
            }.await()
            }
            logger.i("($updateId): Successfully set events $eventIds in channel ${channelId.id} to viewed by: ${viewer.userId.id} in remote firestore")
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            logger.e(
                exception,
                "($updateId): Failed to set events $eventIds in channel ${channelId.id} to viewed by: ${viewer.userId.id}"
            )
        }
    }

    companion object
}
