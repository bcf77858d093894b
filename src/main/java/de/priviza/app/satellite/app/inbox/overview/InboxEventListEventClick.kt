package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

/**
 * Row click that forwards [eventWithContact] to [onEventClick].
 */
private fun onEventClick(
    onEventClick: (event: InboxEventGroupWithContext) -> Unit,
    eventWithContact: InboxEventGroupWithContext,
) = { onEventClick(eventWithContact) }
