/*
 * Lists the states the inbox event list can take: loading, no default connection, two empty cases,
 * and two cases that carry events grouped by date chunk.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxEventDateChunk
import java.util.SortedMap
import java.util.SortedSet

sealed interface InboxOverviewEventsUiState {
    data object Loading : InboxOverviewEventsUiState

    data object NoDefaultConnectionSelected : InboxOverviewEventsUiState

    data object EmptyWithoutEvents : InboxOverviewEventsUiState

    data object NoOpenEventsLeft : InboxOverviewEventsUiState

    /**
     * Both event-carrying states use sorted maps of sorted sets, so date chunks and the groups
     * within each chunk iterate in their sorted order.
     */
    data class EmptyWithOnlyWelcomeEvents(
        val events: SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>,
    ) : InboxOverviewEventsUiState

    data class Loaded(
        val events: SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>,
    ) : InboxOverviewEventsUiState
}
