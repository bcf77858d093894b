package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

@Suppress("FunctionName")
private class EventClickAction(
    private val onEventClick: (InboxEventGroupWithContext) -> Unit,
    private val eventWithContact: InboxEventGroupWithContext,
) : () -> Unit {
    /**
     * Binds one event group to the shared callback as a no-argument action.
     */
    override fun invoke() {
        onEventClick(eventWithContact)
    }
}
