/*
 * Result of the inbox detail flow: Loading until data is ready, or Loaded with the conversation's
 * UI models grouped per chunk, each map and set kept sorted.
 */
package de.priviza.app.satellite.core.domain.inbox.details.usecase

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailChunk
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

import java.util.SortedMap
import java.util.SortedSet

sealed interface GetEventsForInboxDetailsUseCaseResult {
    data object Loading : GetEventsForInboxDetailsUseCaseResult

    data class Loaded(
        val events: SortedMap<InboxDetailChunk, SortedSet<InboxDetailUiModel>>,
    ) : GetEventsForInboxDetailsUseCaseResult
}
