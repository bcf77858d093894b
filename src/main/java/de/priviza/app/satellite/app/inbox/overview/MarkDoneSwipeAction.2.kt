package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

internal class MarkDoneSwipeAction(
    private val eventWithContact: InboxEventGroupWithContext,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
) : () -> Unit {

    /**
     * Acts as a toggle. A group with open tasks is marked done, and any other group is marked
     * open. Both paths report Swipe as the interaction.
     */
    override fun invoke() {
        if (eventWithContact.containsEventsWithOpenTasks) {
            onMarkEventAsDoneClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        } else {
            onMarkEventAsOpenClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        }
    }
}
