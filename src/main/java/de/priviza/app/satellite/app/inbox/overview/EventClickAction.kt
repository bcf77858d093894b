/*
 * Binds one event group to a click callback, so a parameterless click handler reports which group
 * was tapped.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

private class EventClickAction(
    private val onEventClick: (InboxEventGroupWithContext) -> Unit,
    private val eventWithContact: InboxEventGroupWithContext,
) : () -> Unit {
    override fun invoke() = onEventClick(eventWithContact)
}
