/*
 * Binds one inbox event group to a click callback so the pair can be handed on as a no-argument
 * handler.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

private class EventClickActionA(
    private val onEventClick: (InboxEventGroupWithContext) -> Unit,
    private val eventWithContact: InboxEventGroupWithContext,
) : () -> Unit {
    override fun invoke() {
        onEventClick(eventWithContact)
    }
}
