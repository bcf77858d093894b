/*
 * Counts a channel's open tasks once: the first set from the data source's event stream is
 * filtered to open Task entries, all on the injected dispatcher.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.property.Task
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GetEventCountForChannelUseCase(
  private val inboxEventDataSource: InboxEventDataSource,
  private val ioDispatcher: CoroutineDispatcher,
) {
  suspend fun getEventCount(channelId: ChannelId) = withContext(ioDispatcher) {
    // first() suspends for one emission and then stops collecting, so later changes are not
    // counted; an empty set gives 0.
    inboxEventDataSource
      .getEvents(channelId)
      .map { it.filterOpenTasks().size }
      .first()
  }
}

private fun Set<InboxEntry>.filterOpenTasks(): Set<InboxEntry> = this.filter { entry ->
  entry is Task && entry.isOpenTask
}.toSet()
