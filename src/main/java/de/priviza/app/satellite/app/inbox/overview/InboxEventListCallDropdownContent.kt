/*
 * Packages one inbox event group, its callbacks and the dropdown's expanded state into a
 * composable function that draws the call-event dropdown. The call, mark-done, mark-open and
 * delete callbacks are passed unchanged to CallEventDropDown. Dismissing becomes a write of false
 * into the shared MutableState, so any composable reading that state recomposes with the dropdown
 * closed. The state given here therefore has to be the same instance the parent reads to decide
 * whether the dropdown is shown.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class InboxEventListCallDropdownContent(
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
        // The dismiss lambda is remembered keyed on isDropdownExpanded, so it always targets
        // the state currently passed in.
        CallEventDropDown(
            eventWithContact = eventWithContact,
            isDeletingEventsEnabled = isDeletingEventsEnabled,
            onDismissDropdown = remember(isDropdownExpanded) { { isDropdownExpanded.value = false } },
            onCallPhoneNumber = onCallPhoneNumber,
            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
            onConversationDeleteClick = onConversationDeleteClick,
        )
    }
}
