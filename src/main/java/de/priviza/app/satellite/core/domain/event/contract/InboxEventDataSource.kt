/*
 * Declares a per-channel inbox store whose reads return Flows that may emit repeatedly, while
 * changes to event state are suspend calls keyed by channel, event and caller ids.
 */
package de.priviza.app.satellite.core.domain.event.contract

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import kotlinx.coroutines.flow.Flow

interface InboxEventDataSource {
    /**
     * The nullable element type lets the stream emit null instead of an entry.
     */
    fun getEvent(channelId: ChannelId, eventId: InboxEventId): Flow<InboxEntry?>
    fun getEvents(channelId: ChannelId): Flow<Set<InboxEntry>>
    /**
     * Each caller id maps to the set of that caller's open event ids.
     */
    fun getOpenEventIdsGroupedByCallerId(channelId: ChannelId): Flow<Map<CallerId, Set<InboxEventId>>>
    suspend fun setEventsAsDeleted(
        channelId: ChannelId,
        eventIds: Set<InboxEventId>,
        callerIds: Set<CallerId>,
    )

    suspend fun setEventAsOpen(channelId: ChannelId, callerId: CallerId, eventId: InboxEventId)
    suspend fun deleteAIResults(channelId: ChannelId, eventId: InboxEventId): Boolean
    suspend fun setEventsViewedBy(channelId: ChannelId, eventIds: Set<InboxEventId>, viewer: UserRef)
    /**
     * This takes caller ids before event ids, the reverse of setEventsAsDeleted, so named
     * arguments help avoid swapping the two sets.
     */
    suspend fun setEventsAsDone(
        channelId: ChannelId,
        callerIds: Set<CallerId>,
        eventIds: Set<InboxEventId>,
    )
}
