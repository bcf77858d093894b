package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

private class EventClickAction(
    private val onEventClick: (InboxEventGroupWithContext) -> Unit,
    private val eventWithContact: InboxEventGroupWithContext,
) : () -> Unit {
    override operator fun invoke() {
        // The handler receives the whole event group, not a single event.
        onEventClick(eventWithContact)
    }
}
