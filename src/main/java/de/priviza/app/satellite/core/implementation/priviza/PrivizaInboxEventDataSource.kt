package de.priviza.app.satellite.core.implementation.priviza

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.PrivizaChannelFirestoreDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.FirestorePrivizaInboxEventDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.toInboxCallEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Implementation of the [InboxEventDataSource] for the Priviza channel, working with the Firestore data sources
 */
internal class PrivizaInboxEventDataSource(
    private val firestorePrivizaInboxEventDataSource: FirestorePrivizaInboxEventDataSource,
    private val privizaChannelFirestoreDataSource: PrivizaChannelFirestoreDataSource,
    private val logger: Logger
): InboxEventDataSource {
    /**
     * This function loads all CallEvents of a certain channel as [Flow] containing a Set of [InboxEntry]s.
     * Each Priviza event is converted to an InboxCallEvent using the account members of the channel
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     */
    override fun getEvents(channelId: ChannelId): Flow<Set<InboxEntry>> =
        combine(
            firestorePrivizaInboxEventDataSource.getEvents(channelId.id),
            privizaChannelFirestoreDataSource.accountMembers
        ) { privizaEvents, members ->
            privizaEvents
                .map { it.toInboxCallEvent(members, logger) }
                .toSet()
        }

    /**
     * This function takes a set of [InboxEntry]s and filters them for CallEvents that have an open task state. These open CallEvents
     * are then grouped by their remote [CallerId]
     * @param events Set of [InboxEntry]s, of which only the CallEvents are considered
     */
    fun parseOpenEventIdsGroupedByPhoneNumber(events: Set<InboxEntry>): Map<CallerId, Set<InboxEventId>> {
        // Only call events with an open task are kept, and any other InboxEntry type is dropped.
        // An empty input therefore yields an empty map.
        val openInboxCallEvents = events
            .filterIsInstance<InboxEntry.CallEvent>()
            .filter { it.isOpenTask }
        // Open events with the same CallerId share one group, and groupBy never yields an empty
        // group. Session ids are collected into a set, so duplicates collapse. For example, three
        // open events where two share a remote number give two groups, and the log shows "Amount
        // of Groups: 2".
        return openInboxCallEvents
            .groupBy { callEvent ->
                callEvent.remoteCallerId
            }
            .mapValues { eventList ->
                eventList.value.map { it.id }.toSet()
            }
            .also { logger.d("PrivizaInboxEventDataSource: getOpenEventIdsGroupedByPhoneNumber called. Amount of Groups: ${it.size}") }
    }

    /**
     * This function uses the parseOpenEventIdsGroupedByPhoneNumber method to map the events of the channel to
     * their open [InboxEventId]s grouped by [CallerId].
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @return All Open Event Ids grouped by their [CallerId]
     */
    override fun getOpenEventIdsGroupedByCallerId(channelId: ChannelId): Flow<Map<CallerId, Set<InboxEventId>>> {
        // The also block runs once, when the flow is built, not on each emission. getEvents
        // combines events with account members, so nothing is emitted until both sources have
        // produced a value. After that, a change to either source regroups the whole event set.
        return getEvents(channelId)
            .map(
                transform = { events ->
                    parseOpenEventIdsGroupedByPhoneNumber(events)
                }
            )
            .also { logger.w("PrivizaInboxEventDataSource: getOpenEventIdsGroupedByCallerId called.") }
    }


    /**
     * This function loads a single [InboxEntry] of a certain channel as [Flow].
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @param eventId This parameter serves as an identifier for the certain event, that should be loaded.
     */
    override fun getEvent(channelId: ChannelId, eventId: InboxEventId): Flow<InboxEntry?> =
        combine(
            firestorePrivizaInboxEventDataSource.getEvent(channelId.id, eventId.id),
            privizaChannelFirestoreDataSource.accountMembers
        ) { privizaEvent, members ->
            privizaEvent?.toInboxCallEvent(members, logger)
        }

    /**
     * This function sets the task state of the given event back to open
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @param callerId the caller Id containing the entered and connected phone number
     * @param eventId This parameter serves as an identifier for the certain event, that should be set as open
     */
    override suspend fun setEventAsOpen(channelId: ChannelId, callerId: CallerId, eventId: InboxEventId) {
        // The log comes before the write, so the call is recorded even if the write throws.
        logger.w("PrivizaInboxEventDataSource: setEventAsOpen called.")
        firestorePrivizaInboxEventDataSource.setEventTaskState(
            channelId = channelId.id,
            eventId = eventId.id,
            isOpenTask = true
        )
    }

    /**
     * This function sets the task state of each of the given events to done
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @param callerIds a set of callerIds, each containing a phone number and an associated id
     * @param eventIds a set of Ids belonging to the Events, that are to be set as done
     */
    override suspend fun setEventsAsDone(channelId: ChannelId, callerIds: Set<CallerId>, eventIds: Set<InboxEventId>) {
        logger.w("PrivizaInboxEventDataSource: setEventsAsDone called for ${eventIds.size} events.")
        // Writes run one after another, one per id, and an empty set writes nothing. If a write
        // throws, the ids after it are not written, while earlier writes stay applied.
        eventIds.forEach { eventId ->
            firestorePrivizaInboxEventDataSource.setEventTaskState(
                channelId = channelId.id,
                eventId = eventId.id,
                isOpenTask = false
            )
        }
    }

    /**
     * This function is not supported for the priviza channel and only logs a warning
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @param eventIds set of Ids belonging to the Events, that were viewed
     * @param viewer the userRef who has viewed the events
     */
    override suspend fun setEventsViewedBy(channelId: ChannelId, eventIds: Set<InboxEventId>, viewer: UserRef) {
        // This only logs a warning. The caller gets no error and no event is changed.
        logger.w("PrivizaInboxEventDataSource: setEventsViewedBy called. This action is not supported for priviza channels")
    }


    /**
     * This function is not supported for the priviza channel and only logs a warning
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @param eventIds set of Ids belonging to the Events, that are to be deleted
     * @param callerIds the set of callerIds, that the eventIds belong to, containing phone numbers and associated ids
     */
    override suspend fun setEventsAsDeleted(channelId: ChannelId, eventIds: Set<InboxEventId>, callerIds: Set<CallerId>) {
        // This only logs a warning. No event is deleted and no error reaches the caller.
        logger.w("""
            PrivizaInboxEventDataSource: setEventsAsDeleted called. This action is not supported for priviza channels
            """.trimIndent()
        )
    }


    /**
     * This function is not supported for the Priviza channel and only logs a warning
     * @param channelId This parameter serves as an identifier and is used to access callEvents for the correct channel
     * @param eventId This parameter serves as an identifier for the certain event, that should have it's AI data deleted
     * @return boolean. always false since this action is not suported for the priviza channel
     */
    override suspend fun deleteAIResults(channelId: ChannelId, eventId: InboxEventId): Boolean {
        // This always returns false without touching any data, so callers can tell that nothing
        // was deleted.
        logger.w("PrivizaInboxEventDataSource: deleteAIResults called. This action is not supported for priviza channels")
        return false
    }
}
