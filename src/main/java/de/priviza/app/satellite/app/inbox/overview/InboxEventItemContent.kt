package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.getFormattedName
import de.priviza.app.satellite.app.ui.helper.getToNumberOrAnonymousAnnotatedString
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.event.model.types.getTopicsAsString
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.CallIncoming
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.CallIncomingMissed
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.CallIncomingTransferred
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.CallOutgoing
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.CallOutgoingFailed
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.CallOutgoingNotAnswered
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.Hint
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.MarketingMessage
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.SMS
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel.Voicemail
import de.priviza.app.satellite.core.ui.components.event.row.CallIncomingEventRow
import de.priviza.app.satellite.core.ui.components.event.row.CallIncomingMissedEventRow
import de.priviza.app.satellite.core.ui.components.event.row.CallIncomingTransferredEventRow
import de.priviza.app.satellite.core.ui.components.event.row.CallOutgoingEventRow
import de.priviza.app.satellite.core.ui.components.event.row.CallOutgoingFailedEventRow
import de.priviza.app.satellite.core.ui.components.event.row.CallOutgoingNotAnsweredEventRow
import de.priviza.app.satellite.core.ui.components.event.row.HintEventRow
import de.priviza.app.satellite.core.ui.components.event.row.MessageEventRow
import de.priviza.app.satellite.core.ui.components.event.row.VoicemailEventRow
import de.priviza.app.satellite.core.ui.components.marketingMessage.SwipeableMarketingMessage
import de.priviza.app.satellite.core.ui.util.asString

/**
 * Renders one inbox row for a grouped event, picking the row composable by the type of the group's
 * event. All user actions go out through the constructor callbacks; the only state kept here is
 * the per-row flag remembered in invoke.
 */
internal class InboxEventItemContent(
    private val items: List<InboxEventGroupWithContext>,
    private val onEventClick: (InboxEventGroupWithContext) -> Unit,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, Boolean) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, Boolean) -> Unit,
    private val onCallPhoneNumber: (CallerId?, Boolean) -> Unit,
    private val onMarketingMessagesClose: (MarketingMessage, Boolean) -> Unit,
    private val nameFormatting: ContactsSortingOrder,
    private val isDeletingEventsEnabled: Boolean,
    private val onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
    private val onMarketingMessagesClick: (MarketingMessage, Boolean) -> Unit,
) {
    /**
     * Declared as an extension on LazyItemScope so that Modifier.animateItem(), which is only
     * available inside a lazy list item, can be applied to every row.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must come from a lazy list sized with this same items list; an index outside
        // it throws IndexOutOfBoundsException.
        val group = items[index]
        // One open/closed flag per row, kept across recompositions of this item. It drives the
        // context menu of the call, SMS and voicemail rows. The row reads its value and writes it
        // back through the isOpen callback. The menu builder receives the state object itself, so
        // it can change the flag too.
        val isSwipeableMarketingMessage = remember { mutableStateOf(false) }
        // Every event row below titles itself with the contact's formatted name when the group has
        // a contact. Otherwise it falls back to the event's number, or to the anonymous text from
        // getToNumberOrAnonymousAnnotatedString.
        when (val event = group.event) {
            is CallIncoming -> {
                // Read once here so the call-back action at the end of the row dials this caller
                // id, which may be null.
                val callerId = group.callerId
                // Row arguments are positional, so their order must match CallIncomingEventRow's
                // parameter list exactly. The second line shows the recording's topics when there
                // are any and the formatted call duration otherwise.
                CallIncomingEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    event.recording.getTopicsAsString() ?: event.duration.format(),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        // The swipe action toggles the task state: a group with open tasks is
                        // marked done, any other group is reopened. Every event row below repeats
                        // this toggle, always passing true as the second argument.
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    {
                        // The menu gets the same flag the row reads, so opening and closing stay
                        // in step between the two.
                        createCallEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    48.dp,
                    easyInbox,
                    48.dp,
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        // Call shortcuts on every row pass false as the second argument, unlike
                        // the toggle actions above.
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is CallIncomingMissed -> {
                val callerId = group.callerId
                // Unlike the other call rows, this row takes the call-back action right after the
                // toggle, before the icon size, icon and context menu. It has no trailing call
                // lambda and no duration or topic line. The positional order follows
                // CallIncomingMissedEventRow.
                CallIncomingMissedEventRow(
                    group.contact?.getFormattedName()
                        ?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                    48.dp,
                    missedInbox,
                    48.dp,
                    {
                        createCallEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                )
            }
            is CallIncomingTransferred -> {
                val callerId = group.callerId
                // Transferred calls show no duration or topic line, only the name, task state and
                // time.
                CallIncomingTransferredEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    48.dp,
                    departuresIcon,
                    48.dp,
                    {
                        createCallEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is CallOutgoing -> {
                val callerId = group.callerId
                // Same argument layout as the incoming call row, including the topics-or-duration
                // line.
                CallOutgoingEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    event.recording.getTopicsAsString() ?: event.duration.format(),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    48.dp,
                    outgoingCallIcon,
                    48.dp,
                    {
                        createCallEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is CallOutgoingFailed -> {
                val callerId = group.callerId
                // Failed and unanswered outgoing calls carry no duration or topic line, so the
                // argument list is one shorter than for a completed outgoing call.
                CallOutgoingFailedEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    48.dp,
                    outgoingFailed,
                    48.dp,
                    {
                        createCallEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is CallOutgoingNotAnswered -> {
                val callerId = group.callerId
                CallOutgoingNotAnsweredEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    48.dp,
                    request,
                    48.dp,
                    {
                        createCallEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is SMS -> {
                val callerId = group.callerId
                // Argument order differs from the call rows: the task toggle comes before the
                // avatar, matching MessageEventRow's parameters. Any reordering must follow that
                // signature, not the call rows.
                MessageEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    event.text,
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    {
                        EventAvatar(group)
                    },
                    48.dp,
                    smsIcon,
                    48.dp,
                    {
                        // SMS and voicemail rows use their own context menu builders; all call
                        // event types share one builder.
                        createSMSEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is Voicemail -> {
                val callerId = group.callerId
                // A voicemail without a transcript shows the localized transcription-failed text
                // in place of the transcript line.
                VoicemailEventRow(
                    group.contact?.getFormattedName()?.invoke(nameFormatting)
                        ?: event.number.getToNumberOrAnonymousAnnotatedString(),
                    event.transcript ?: stringResource(R.string.voicemail_transcription_failed),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        EventAvatar(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, true)
                        } else {
                            onMarkEventAsOpenClick(group, true)
                        }
                    },
                    48.dp,
                    voiceMessageIcon,
                    48.dp,
                    {
                        createVoicemailEventContextMenuContent(
                            group = group,
                            isDeletingEnabled = isDeletingEventsEnabled,
                            onCallClick = onCallPhoneNumber,
                            onCheckClick = onMarkEventAsDoneClick,
                            onResponseClick = onMarkEventAsOpenClick,
                            onDeleteClick = onConversationDeleteClick,
                            menuIsOpen = isSwipeableMarketingMessage,
                        )
                    },
                    isSwipeableMarketingMessage.value,
                    { isOpen ->
                        isSwipeableMarketingMessage.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, false)
                    },
                )
            }
            is Hint -> HintEventRow(
                event.headline?.asString(),
                event.message.asString(),
                {},
                Modifier.animateItem(),
                event.closeable,
            )
            is MarketingMessage -> {
                // Swiping the message away and the dismiss action both report true. The open and
                // close actions inside the content report false, so the second argument separates
                // the wrapper's actions from the content's own.
                SwipeableMarketingMessage(
                    onCloseMarketingMessage = {
                        onMarketingMessagesClose(event, true)
                    },
                    onDismissClick = {
                        onMarketingMessagesClose(event, true)
                    },
                ) {
                    // This content gets no row flag or animateItem modifier; the swipe wrapper
                    // alone handles dismissal.
                    MarketingMessageContent(
                        marketingMessage = event,
                        onOpenMarketingMessage = {
                            onMarketingMessagesClick(event, false)
                        },
                        onCloseMarketingMessage = {
                            onMarketingMessagesClose(event, false)
                        },
                    )
                }
            }
        }
    }
}
