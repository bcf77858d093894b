package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalHapticFeedback

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction
import de.priviza.app.satellite.core.ui.components.event.row.DropdownMenuItems

import g2.b_2

@Suppress("LongParameterList")
@Composable
fun CallEventDropDown(
    eventWithContact: InboxEventGroupWithContext,
    expanded: Boolean,
    onDismissDropdown: () -> Unit,
    onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    onMarkEventAsDoneClicked: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onMarkEventAsOpenClicked: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
) {
    // Read here because the click lambdas run outside composition, where a CompositionLocal cannot
    // be read.
    val haptics = LocalHapticFeedback.current
    // Every item reports CallSource.Menu or InboxOverviewMarkDoneInteraction.Menu, so tracking
    // attributes these actions to the dropdown. Only mark done and mark open give haptic feedback.
    // Delete dismisses the menu before its callback runs; the other items dismiss after.
    DropdownMenuItems(
        isCallable = eventWithContact.callerId.isCallable(),
        hasOpenTasks = eventWithContact.containsEventsWithOpenTasks,
        isDropdownExpanded = expanded,
        onCallDropdownItemClicked = {
            onCallPhoneNumber(eventWithContact.callerId, CallSource.Menu)
            onDismissDropdown()
        },
        onMarkEventAsDoneClicked = {
            haptics.performHapticFeedback(b_2.a.e())
            onMarkEventAsDoneClicked(eventWithContact, InboxOverviewMarkDoneInteraction.Menu)
            onDismissDropdown()
        },
        onMarkEventAsOpenClicked = {
            haptics.performHapticFeedback(b_2.a.e())
            onMarkEventAsOpenClicked(eventWithContact, InboxOverviewMarkDoneInteraction.Menu)
            onDismissDropdown()
        },
        onDeleteDropdownItem = {
            onDismissDropdown()
            onConversationDeleteClick(eventWithContact)
        },
    )
}
