/*
 * Sealed set of detail-page phases: still loading, event not found, or loaded with event data and
 * preformatted time.
 */
package de.priviza.app.satellite.app.inbox.details.event

import de.priviza.app.satellite.core.domain.event.details.model.EventUiModelWithViewedBy

sealed interface EventState {
  data object Loading : EventState
  data object NotFound : EventState
  data class Loaded(
    val data: EventUiModelWithViewedBy,
    val formattedEventTime: String,
  ) : EventState
}
