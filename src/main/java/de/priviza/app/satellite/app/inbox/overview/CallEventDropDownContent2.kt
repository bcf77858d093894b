/*
 * Holds everything a call event's dropdown needs and renders CallEventDropDown each time it is
 * invoked as a composable lambda. The event group, the delete flag and the four action callbacks
 * go through as given; only the expanded state is converted into a dismiss callback first.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class CallEventDropDownContent2(
    private val eventWithContact: InboxEventGroupWithContext,
    private val isDeletingEventsEnabled: Boolean,
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
    private val isDropdownExpanded: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The dismiss callback is a DismissDropdownAction2 over the held MutableState, so closing
        // the menu sends false to setDropdownExpanded for that state and never touches the other
        // arguments.
        CallEventDropDown(
            eventWithContact,
            isDeletingEventsEnabled,
            DismissDropdownAction2(isDropdownExpanded),
            onCallPhoneNumber,
            onMarkEventAsDoneClick,
            onMarkEventAsOpenClick,
            onConversationDeleteClick,
        )
    }
}
