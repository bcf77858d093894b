/*
 * Turns a swipe on an inbox event group into either a mark-done or a mark-open call, always
 * reporting Swipe as the interaction kind.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class MarkDoneOrOpenSwipeActionA(
    private val eventWithContact: InboxEventGroupWithContext,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The flag picks the direction: a group with open tasks goes to mark-done, and a group
        // without them, for example one already finished, goes to mark-open.
        if (eventWithContact.containsEventsWithOpenTasks) {
            onMarkEventAsDoneClick.invoke(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        } else {
            onMarkEventAsOpenClick.invoke(eventWithContact, InboxOverviewMarkDoneInteraction.Swipe)
        }
    }
}
