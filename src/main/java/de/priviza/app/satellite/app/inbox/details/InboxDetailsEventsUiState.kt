/*
 * Models the states of the inbox details event list: empty, error and loading singletons, or a
 * loaded map from chunk to sorted models.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailChunk
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import java.util.SortedMap
import java.util.SortedSet

sealed interface InboxDetailsEventsUiState {
    data object Empty : InboxDetailsEventsUiState
    data object Error : InboxDetailsEventsUiState
    data object Loading : InboxDetailsEventsUiState
    data class Loaded(
        val events: SortedMap<InboxDetailChunk, SortedSet<InboxDetailUiModel>>
    ) : InboxDetailsEventsUiState {
        /**
         * Prints only the number of chunk keys, keeping the full model contents out of logs.
         */
        override fun toString(): String {
            return "InboxDetailsEventsUiState.Loaded containing ${events.size} events."
        }
    }
}
