package de.priviza.app.satellite.core.domain.event.details.model

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import viewers.ViewerSet

/**
 * viewedBy is nullable, so consumers must handle null separately from any ViewerSet value.
 */
data class EventUiModelWithViewedBy(
    val event: InboxDetailUiModel,
    val viewedBy: ViewerSet?,
)
