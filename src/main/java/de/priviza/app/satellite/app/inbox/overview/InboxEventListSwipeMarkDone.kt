/*
 * Builds the swipe handler that switches an event group between done and open, and reports Swipe
 * as the interaction type.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

/**
 * Swipe action: marks the event done if it has open tasks, otherwise marks it open.
 */
private fun onSwipeMarkDone(
    eventWithContact: InboxEventGroupWithContext,
    onMarkEventAsDoneClick: (
        event: InboxEventGroupWithContext,
        interactionType: InboxOverviewMarkDoneInteraction,
    ) -> Unit,
    onMarkEventAsOpenClick: (
        event: InboxEventGroupWithContext,
        interactionType: InboxOverviewMarkDoneInteraction,
    ) -> Unit,
) = {
    if (eventWithContact.containsEventsWithOpenTasks) {
        // At least one event still has open tasks, so the swipe marks the group done.
        onMarkEventAsDoneClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
    } else {
        // No open tasks remain, so the same swipe reopens the group instead.
        onMarkEventAsOpenClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
    }
}
