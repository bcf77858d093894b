/*
 * Streams the number of open tasks in a channel's inbox, recounted each time the data source emits
 * that channel's entry set.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.property.Task
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class SubscribeEventCountForChannelUseCase(
    private val inboxEventDataSource: InboxEventDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) {
    public suspend fun getEventCount(channelId: ChannelId): Flow<Int> {
        // Only the getEvents call runs on ioDispatcher; the returned flow is cold, so its
        // emissions and this mapping run in the collector's context.
        return withContext(ioDispatcher) {
            // For example, a set holding two open tasks, one closed task and one non-task entry
            // emits 2; an empty set emits 0.
            inboxEventDataSource.getEvents(channelId).map { entryList ->
                entryList.filterOpenTasks().size
            }
        }
    }
}

// Keeps only the entries that are tasks still open.
private fun Set<InboxEntry>.filterOpenTasks(): Set<InboxEntry> =
    filter { it is Task && it.isOpenTask }.toSet()
