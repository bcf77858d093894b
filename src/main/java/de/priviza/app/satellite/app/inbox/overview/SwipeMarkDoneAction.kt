/*
 * Swipe action that toggles an event group's task state. It chooses between the done callback and
 * the open callback from the group's current flag. Either way it always reports the interaction as
 * InboxOverviewMarkDoneInteraction.Swipe.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class SwipeMarkDoneAction(
    private val eventWithContact: InboxEventGroupWithContext,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // While containsEventsWithOpenTasks is true the swipe completes the group; when it is
        // false the same swipe reopens it instead.
        if (eventWithContact.containsEventsWithOpenTasks) {
            onMarkEventAsDoneClick(
                eventWithContact,
                InboxOverviewMarkDoneInteraction.Swipe,
            )
        } else {
            onMarkEventAsOpenClick(
                eventWithContact,
                InboxOverviewMarkDoneInteraction.Swipe,
            )
        }
    }
}
