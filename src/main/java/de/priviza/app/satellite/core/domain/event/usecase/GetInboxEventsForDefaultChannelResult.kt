/*
 * Models the default channel's inbox as either a Loading marker or a Loaded map from each event
 * group key to its sorted set of entries.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import debug.ObjectDebug
import java.util.SortedSet

sealed interface GetInboxEventsForDefaultChannelResult : ObjectDebug {
  data object Loading : GetInboxEventsForDefaultChannelResult

  data class Loaded(
    val eventsGroupedByCallerIdOrContact: Map<EventGroupKey, SortedSet<InboxEntry>>,
  ) : GetInboxEventsForDefaultChannelResult
}
