/*
 * Renders one row of the inbox overview list, picking a row composable by the type of the group's
 * event. InboxEventItemContent is built once with the groups, the display settings and all user
 * callbacks, and a lazy list then calls its invoke with each row index. invoke reads the group at
 * that index and keeps a remembered dropdown flag for it. It then hands the matching row its
 * title, subtitle, timestamp, task state, swipe actions and dropdown. Every user action leaves
 * through the constructor callbacks, and the only mutable state is the per-row flag held by
 * remember.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.formattedName
import de.priviza.app.satellite.app.ui.helper.toNumberOrAnonymousAnnotatedString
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
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction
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
 * Holds the data and callbacks shared by all rows and is invoked once per row. items is only read
 * by index here, so the list given to the constructor must match the item count of the lazy list
 * that calls invoke. nameFormatting picks how a contact's name is formatted for a row title, and
 * isDeletingEventsEnabled is only passed through to each dropdown. onCallPhoneNumber is used in
 * two ways: the call swipe passes it CallSource.Swipe, and the dropdown receives the callback
 * itself.
 */
internal class InboxEventItemContent(
    private val items: List<InboxEventGroupWithContext>,
    private val onEventClick: (InboxEventGroupWithContext) -> Unit,
    private val onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    private val onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    private val onMarketingMessagesClose: (id: String, trackingId: String) -> Unit,
    private val nameFormatting: ContactsSortingOrder,
    private val isDeletingEventsEnabled: Boolean,
    private val onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
    private val onMarketingMessagesClick: (trackingId: String, ctaUrl: CtaUrl) -> Unit,
) {
    /**
     * Declared on LazyItemScope so that Modifier.animateItem(), which that scope provides, can
     * animate each row as items are added, removed or moved. Each call emits the single row for
     * one index. Hint and marketing rows neither read nor set the remembered dropdown flag, though
     * it is still created for them.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // index must lie in 0 until items.size. The list is indexed directly with no bounds check,
        // so for a list of 3 groups an index of 3 throws IndexOutOfBoundsException instead of
        // drawing an empty row.
        val group = items[index]
        // One open/closed flag per row, kept across recompositions of this item. It drives the
        // context menu of the call, SMS and voicemail rows. The row reads its value and writes it
        // back through the isOpen callback. The menu closes it through its dismiss action.
        val isDropdownExpanded = remember { mutableStateOf(false) }
        // Every event row below titles itself with the contact's formatted name when the group has
        // a contact. Otherwise it falls back to the event's number, or to the anonymous text from
        // toNumberOrAnonymousAnnotatedString.
        when (val event = group.event) {
            is CallIncoming -> {
                // Read once into a local so the call-swipe lambda at the end of this row captures
                // it. The dropdown gets the whole group instead, together with onCallPhoneNumber,
                // and reads what it needs from the group.
                val callerId = group.callerId
                // The arguments are positional, so their order must match this row's own parameter
                // list, which differs between the row types below. Answered incoming and outgoing
                // calls take a subtitle: the recording's topics as one string, or, when
                // getTopicsAsString returns null, the formatted call duration. For example, a call
                // whose recording yields no topics shows its duration under the title.
                CallIncomingEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    event.recording.getTopicsAsString() ?: format(event.duration),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        // The tap passes the whole group, not only its event, so the receiver gets
                        // the contact and the task state along with the event.
                        onEventClick(group)
                    },
                    {
                        // Swipe content for the open/done swipe. It is built from the same group
                        // whose containsEventsWithOpenTasks decides the toggle in the next lambda.
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        // The swipe action toggles the task state: a group with open tasks is
                        // marked done, any other group is reopened. Every event row below repeats
                        // this toggle, always reporting the Swipe interaction.
                        if (group.containsEventsWithOpenTasks) {
                            // Example: a group whose containsEventsWithOpenTasks is true is marked
                            // done here. The flag is read when the swipe fires, not when the row
                            // was built. So once the list is recomposed with that group's flag
                            // false, the same swipe calls onMarkEventAsOpenClick instead.
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            // Reached for a group without open tasks. It still passes
                            // InboxOverviewMarkDoneInteraction.Swipe, so the receiver can tell
                            // this swipe apart from the same action chosen in the dropdown.
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    {
                        // The dropdown receives the mark-done and mark-open callbacks themselves
                        // rather than the swipe toggle, so the interaction type it reports is
                        // chosen inside CallEventDropDown. onDismissDropdown only sets the
                        // remembered flag back to false and triggers no other callback.
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.callIncomingSwipeContent,
                    48.dp,
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        // The call swipe on every row reports CallSource.Swipe.
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                )
            }
            is CallIncomingMissed -> {
                val callerId = group.callerId
                // Missed incoming calls have no subtitle, only title, task state and time. This
                // row's argument order also differs: the call-swipe action comes right after the
                // toggle, and the dropdown comes after the two 48.dp values and the swipe content.
                // Keep this row's own parameter order when adding or moving arguments.
                CallIncomingMissedEventRow(
                    group.contact?.formattedName
                        ?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.callIncomingMissedSwipeContent,
                    48.dp,
                    {
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                )
            }
            is CallIncomingTransferred -> {
                val callerId = group.callerId
                // Transferred incoming calls, like missed ones, take no subtitle. The order of the
                // remaining arguments matches the answered-call rows, with the call swipe as the
                // last lambda.
                CallIncomingTransferredEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.callIncomingTransferredSwipeContent,
                    48.dp,
                    {
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                )
            }
            is CallOutgoing -> {
                val callerId = group.callerId
                // Outgoing answered calls use the same subtitle rule as incoming ones: recording
                // topics when getTopicsAsString returns a value, otherwise the formatted duration
                // of event.duration.
                CallOutgoingEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    event.recording.getTopicsAsString() ?: format(event.duration),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.callOutgoingSwipeContent,
                    48.dp,
                    {
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                )
            }
            is CallOutgoingFailed -> {
                val callerId = group.callerId
                // Failed outgoing calls carry no subtitle. The open/done toggle, the dropdown and
                // the call swipe work as in the other call rows, so swiping dials the group's
                // caller id again through onCallPhoneNumber.
                CallOutgoingFailedEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.callOutgoingFailedSwipeContent,
                    48.dp,
                    {
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                )
            }
            is CallOutgoingNotAnswered -> {
                val callerId = group.callerId
                // Outgoing calls that were not answered are built the same way as failed ones.
                // Only the row composable and its swipe content from
                // ComposableSingletonsInboxEventList differ, so a change to one of these two
                // branches usually has to be made in the other as well.
                CallOutgoingNotAnsweredEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.callOutgoingNotAnsweredSwipeContent,
                    48.dp,
                    {
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                )
            }
            is SMS -> {
                val callerId = group.callerId
                // The SMS row uses the message text as its subtitle. Here the toggle lambda comes
                // before the InboxRowOpenDoneSwipeContent lambda, which is the reverse of the call
                // and voicemail rows, so follow MessageEventRow's own parameter order when
                // editing. Its call swipe dials the group's caller id rather than replying to the
                // message.
                MessageEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    event.text,
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.smsSwipeContent,
                    48.dp,
                    {
                        // SMS and voicemail rows share the call rows' dropdown.
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
                    },
                )
            }
            is Voicemail -> {
                val callerId = group.callerId
                // A null transcript falls back to the voicemail_transcription_failed string.
                // stringResource can be called here only because invoke is itself @Composable.
                // Moving this text into a plain lambda or a non-composable helper would stop it
                // from compiling.
                VoicemailEventRow(
                    group.contact?.formattedName?.invoke(nameFormatting)
                        ?: event.number.toNumberOrAnonymousAnnotatedString,
                    event.transcript ?: stringResource(R.string.voicemail_transcription_failed),
                    group.containsEventsWithOpenTasks,
                    event.createdAtFormatted,
                    {
                        onEventClick(group)
                    },
                    {
                        InboxRowOpenDoneSwipeContent(group)
                    },
                    {
                        if (group.containsEventsWithOpenTasks) {
                            onMarkEventAsDoneClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        } else {
                            onMarkEventAsOpenClick(group, InboxOverviewMarkDoneInteraction.Swipe)
                        }
                    },
                    48.dp,
                    ComposableSingletonsInboxEventList.voicemailSwipeContent,
                    48.dp,
                    {
                        // Voicemail rows are handed the same dropdown, callbacks and
                        // isDeletingEventsEnabled value as the call and SMS rows. Any change to
                        // CallEventDropDown's parameters therefore has to be made in all eight of
                        // its uses in this method.
                        CallEventDropDown(
                            eventWithContact = group,
                            isDeletingEventsEnabled = isDeletingEventsEnabled,
                            onDismissDropdown = { isDropdownExpanded.value = false },
                            onCallPhoneNumber = onCallPhoneNumber,
                            onMarkEventAsDoneClicked = onMarkEventAsDoneClick,
                            onMarkEventAsOpenClicked = onMarkEventAsOpenClick,
                            onConversationDeleteClick = onConversationDeleteClick,
                        )
                    },
                    isDropdownExpanded.value,
                    { isOpen ->
                        isDropdownExpanded.value = isOpen
                    },
                    Modifier.animateItem(),
                    {
                        onCallPhoneNumber(callerId, CallSource.Swipe)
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
                // Swiping the message away either way closes it, like the close button inside the
                // content.
                SwipeableMarketingMessage(
                    onStartSwipe = {
                        onMarketingMessagesClose(event.id.id, event.trackingId)
                    },
                    onEndSwipe = {
                        onMarketingMessagesClose(event.id.id, event.trackingId)
                    },
                ) {
                    // The message content is constructed from the event and the two marketing
                    // callbacks, and the trailing () then invokes the object that was just built.
                    // It receives the same onMarketingMessagesClose callback that the two swipes
                    // above call. onMarketingMessagesClick takes the tracking id together with a
                    // CtaUrl.
                    InboxMarketingMessageContent(
                        event,
                        onMarketingMessagesClick,
                        onMarketingMessagesClose,
                    )()
                }
            }
        }
    }
}
