/*
 * Wraps the call event dropdown in a composable function object. Invoking it renders
 * CallEventDropDown with the stored event, delete flag and callbacks, and adds a dismiss handler
 * that sets the shared expanded state to false. The caller owns that MutableState; this class only
 * passes it on through CollapseDropdownAltAction, so the caller sees the dropdown close after a
 * dismiss.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction

private class CallEventDropDownAltContent(
    private val eventWithContact: InboxEventGroupWithContext,
    private val isDeletingEventsEnabled: Boolean,
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val onMarkEventAsDoneClick: (
        InboxEventGroupWithContext,
        InboxOverviewMarkDoneInteraction
    ) -> Unit,
    private val onMarkEventAsOpenClick: (
        InboxEventGroupWithContext,
        InboxOverviewMarkDoneInteraction
    ) -> Unit,
    private val onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
    private val isDropdownExpanded: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The dismiss handler is remembered and keyed on the state object. Recompositions
        // therefore reuse one CollapseDropdownAltAction until a different state holder is passed
        // in.
        CallEventDropDown(
            eventWithContact = eventWithContact,
            isDeletingEventsEnabled = isDeletingEventsEnabled,
            onDismissDropdown = remember(isDropdownExpanded) { CollapseDropdownAltAction(isDropdownExpanded) },
            onCallPhoneNumber = onCallPhoneNumber,
            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
            onConversationDeleteClick = onConversationDeleteClick,
        )
    }
}
