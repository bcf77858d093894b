/*
 * The use case's states: Loading until inbox events are available, then Loaded with groups sorted
 * by date chunk, which is empty after an upstream error.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.usecase

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxEventDateChunk
import java.util.SortedMap
import java.util.SortedSet

sealed interface GetEventsForInboxOverviewUseCaseResult {
    data class Loaded(val events: SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>) :
        GetEventsForInboxOverviewUseCaseResult

    data object Loading : GetEventsForInboxOverviewUseCaseResult
}
