/*
 * Builds the context dropdown for one inbox call event group by handing DropdownMenuItems the
 * visibility flags and click handlers. Each handler forwards the event group to the matching
 * callback, tagged with the Menu source, and closes the dropdown. Calling, marking done or marking
 * open run their callback first and then dismiss, while delete dismisses first.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalHapticFeedback

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction
import de.priviza.app.satellite.core.ui.components.event.row.DropdownMenuItems

import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * The call entry appears only when the caller id reports itself callable, and the delete entry
 * only when deleting is enabled.
 */
@Suppress("LongParameterList")
@Composable
fun CallEventDropDown(
    eventWithContact: InboxEventGroupWithContext,
    isDeletingEventsEnabled: Boolean,
    onDismissDropdown: () -> Unit,
    onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    onMarkEventAsDoneClicked: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onMarkEventAsOpenClicked: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
) {
    // Read during composition because the handlers run later, outside any composable scope, where
    // this lookup is not possible.
    val haptics = LocalHapticFeedback.current
    // Only the mark-done and mark-open handlers give long-press haptic feedback before their
    // callback.
    DropdownMenuItems(
        showCall = eventWithContact.callerId.isCallable(),
        isDone = eventWithContact.containsEventsWithOpenTasks,
        showDelete = isDeletingEventsEnabled,
        onCallClick = {
            onCallPhoneNumber(eventWithContact.callerId, CallSource.Menu)
            onDismissDropdown()
        },
        onMarkAsDoneClick = {
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            onMarkEventAsDoneClicked(eventWithContact, InboxOverviewMarkDoneInteraction.Menu)
            onDismissDropdown()
        },
        onMarkAsOpenClick = {
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            onMarkEventAsOpenClicked(eventWithContact, InboxOverviewMarkDoneInteraction.Menu)
            onDismissDropdown()
        },
        onDeleteClick = {
            onDismissDropdown()
            onConversationDeleteClick(eventWithContact)
        },
    )
}
