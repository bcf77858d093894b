package de.priviza.app.satellite.core.domain.event.details.model

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.event.model.property.EventViewedByInformation
import functional.NonEmptySet

/**
 * viewedBy is nullable, so consumers must handle null separately from any set of viewers.
 */
data class EventUiModelWithViewedBy(
    val event: InboxDetailUiModel,
    val viewedBy: NonEmptySet<EventViewedByInformation>?,
)
