/*
 * Handles a swipe on an inbox row by toggling its task state. A group with open tasks is passed to
 * the done callback, and every other group goes to the open callback. Both are tagged with the
 * Swipe interaction.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class MarkDoneSwipeAltAction(
    private val eventWithContact: InboxEventGroupWithContext,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        // The branch depends only on this flag. For example, a fully done group is reopened by the
        // same swipe.
        if (eventWithContact.containsEventsWithOpenTasks) {
            onMarkEventAsDoneClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        } else {
            onMarkEventAsOpenClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        }
    }
}
