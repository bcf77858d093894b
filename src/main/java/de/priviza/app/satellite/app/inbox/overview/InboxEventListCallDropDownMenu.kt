package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

/**
 * Dropdown menu with call event actions.
 *
 * Supports call-back, mark event done, mark event open and delete conversation.
 *
 * @param isDropdownExpanded state that is set to false when the dropdown is dismissed
 */
@Composable
private fun InboxEventListCallDropDown(
    isDeletingEventsEnabled: Boolean,
    eventWithContact: InboxEventGroupWithContext,
    isDropdownExpanded: MutableState<Boolean>,
    onCallPhoneNumber: (callerId: CallerId, callSource: CallSource) -> Unit,
    onMarkEventAsDoneClick: (
        event: InboxEventGroupWithContext,
        interactionType: InboxOverviewMarkDoneInteraction,
    ) -> Unit,
    onMarkEventAsOpenClick: (
        event: InboxEventGroupWithContext,
        interactionType: InboxOverviewMarkDoneInteraction,
    ) -> Unit,
    onConversationDeleteClick: (event: InboxEventGroupWithContext) -> Unit,
) {
    // Dismissing only collapses the menu by setting isDropdownExpanded to false. The remember is
    // keyed on the state object, so the lambda writes the MutableState currently passed in.
    // Replacing it with another state object recreates the lambda for the new one.
    CallEventDropDown(
        eventWithContact = eventWithContact,
        onDismissDropdown = remember(isDropdownExpanded) { { isDropdownExpanded.value = false } },
        onCallPhoneNumber = onCallPhoneNumber,
        onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
        onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
        onConversationDeleteClick = onConversationDeleteClick,
        isDeletingEventsEnabled = isDeletingEventsEnabled
    )
}
