/*
 * Handles a swipe on an inbox row by toggling the group's task state. A group that still has open
 * tasks is marked done, and any other group is marked open. Both callbacks receive the Swipe
 * interaction kind.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class MarkDoneSwipeAction(
    private val eventWithContact: InboxEventGroupWithContext,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        // Only this flag picks the branch. For example, a group whose tasks are all done goes to
        // the open callback.
        if (eventWithContact.containsEventsWithOpenTasks) {
            onMarkEventAsDoneClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        } else {
            onMarkEventAsOpenClick(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        }
    }
}
