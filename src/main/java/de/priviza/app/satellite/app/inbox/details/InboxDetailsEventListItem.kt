/*
 * Adds one lazy-list entry per inbox detail event and draws each as a call, SMS or voicemail
 * bubble, chosen by the event's subtype, followed by trailing spacers. The caller passes the
 * events, per-event callbacks that each receive the tapped item, a cap on how many recording
 * topics a bubble shows, and the shared voicemail player state. Only the voicemail whose id
 * matches voicemailWithFocus receives that player state. Waveforms are looked up by event id in an
 * immutable map. The chunk entry's sorted set is read only to decide spacing, through its first
 * element.
 */
package de.priviza.app.satellite.app.inbox.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.inbox.details.model.avatarIfLast
import de.priviza.app.satellite.core.ui.components.event.details.CallIncomingBubble
import de.priviza.app.satellite.core.ui.components.event.details.CallIncomingBubbleType
import de.priviza.app.satellite.core.ui.components.event.details.CallOutgoingBubble
import de.priviza.app.satellite.core.ui.components.event.details.CallOutgoingBubbleType
import de.priviza.app.satellite.core.ui.components.event.details.SMSBubble
import de.priviza.app.satellite.core.ui.components.event.details.VoicemailBubble

import java.util.SortedSet

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Each callback is wrapped in a lambda that captures the current item, so the bubbles receive
 * bound actions rather than the model. Recording topics are cut to shownRecordingTopics only for
 * answered incoming and outgoing calls. The other call types get neither topics nor a long-press
 * action. chunkWithEvents has a star key because only its value set is read.
 */
fun LazyListScope.InboxDetailsEventListItem(
    items: List<InboxDetailUiModel>,
    shownRecordingTopics: Int,
    navigateToEventDetails: (InboxDetailUiModel) -> Unit,
    onOpenAIContentClick: (InboxDetailUiModel) -> Unit,
    onSmsLongClick: (InboxDetailUiModel.IncomingSMS) -> Unit,
    //Voicemails
    voicemailWithFocus: InboxEventId?,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    waveforms: ImmutableMap<InboxEventId, List<Float>>,
    onAudioPlayerInitClick: (InboxDetailUiModel.Voicemail) -> Unit,
    onAudioPlayerErrorClick: (InboxDetailUiModel.Voicemail) -> Unit,
    onAudioPlayerPlayClick: (InboxDetailUiModel.Voicemail) -> Unit,
    onAudioPlayerPauseClick: (InboxDetailUiModel.Voicemail) -> Unit,
    onAudioPlayerSeekTo: (InboxDetailUiModel.Voicemail, Float) -> Unit,
    onVoicemailLongClick: (InboxDetailUiModel.Voicemail) -> Unit,
    chunkWithEvents: Map.Entry<*, SortedSet<InboxDetailUiModel>>
) {
    // One entry is added per list element, in list order and with no key, so entries are
    // identified by position. An empty list adds nothing. The Column holds the bubble and its
    // spacers so they animate and scroll as one entry.
    items(items) { item ->
        Column(
            modifier = Modifier.animateItem(),
        ) {
            // The branch is picked by the item's runtime subtype. An item that matches none of the
            // branches gets no bubble but still gets the spacers below.
            when (item) {
                is InboxDetailUiModel.CallIncoming -> {
                    // At most shownRecordingTopics topics are passed. For example, 5 topics with a
                    // limit of 3 pass the first 3. A call without a recording passes an empty
                    // list. A negative limit makes take() throw IllegalArgumentException. Tapping
                    // a bubble with topics opens the AI content instead of the event details.
                    CallIncomingBubble(
                        subline = item.handledBy,
                        duration = item.duration,
                        isMissed = item.isOpenTask,
                        callIncomingBubbleType = CallIncomingBubbleType.Succeed,
                        modifier = Modifier.animateItem(),
                        name = null,
                        avatar = item.avatarIfLast,
                        isFirst = item.isLastInEventGroup,
                        isLast = item.isLastInEventGroup,
                        isSelected = item.wasHandledByCurrentUser,
                        onClick = { navigateToEventDetails(item) },
                        tags = item.recording?.topics
                            ?.take(shownRecordingTopics)
                            ?.toImmutableList()
                            ?: persistentListOf(),
                        onLongClick = { onOpenAIContentClick(item) },
                    )
                }

                is InboxDetailUiModel.CallIncomingMissed -> {
                    // A missed call has no duration. The subline is the local contact's name,
                    // which is null when no local contact is attached.
                    CallIncomingBubble(
                        subline = item.localContact?.name,
                        duration = null,
                        isMissed = item.isOpenTask,
                        callIncomingBubbleType = CallIncomingBubbleType.Missed,
                        modifier = Modifier.animateItem(),
                        name = null,
                        avatar = item.avatarIfLast,
                        isFirst = item.isLastInEventGroup,
                        isLast = item.isLastInEventGroup,
                        onClick = { navigateToEventDetails(item) },
                    )
                }

                is InboxDetailUiModel.CallIncomingTransferred -> {
                    // A transferred call keeps its duration. It shows the source name as the
                    // subline and the target name as the name, and it passes no topics, selection
                    // flag or long-press action.
                    CallIncomingBubble(
                        subline = item.transferredSourceName,
                        duration = item.duration,
                        isMissed = item.isOpenTask,
                        callIncomingBubbleType = CallIncomingBubbleType.Transferred,
                        modifier = Modifier.animateItem(),
                        name = item.transferredTargetName,
                        avatar = item.avatarIfLast,
                        isFirst = item.isLastInEventGroup,
                        isLast = item.isLastInEventGroup,
                        onClick = { navigateToEventDetails(item) },
                    )
                }

                is InboxDetailUiModel.CallOutgoing -> {
                    // A call handled by the current user names them instead of the user name. The
                    // same rule is used for every outgoing call type.
                    CallOutgoingBubble(
                        sipTarget = item.handledByUsername,
                        callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOING,
                        modifier = Modifier.animateItem(),
                        currentUserSipIsExtensionOfAccount = item.isLastInEventGroup,
                        duration = item.duration,
                        avatar = item.avatarIfLast,
                        avatarVisibleToEveryone = item.wasHandledByCurrentUser,
                        onClick = { navigateToEventDetails(item) },
                        infoSheetPairs = item.recording?.topics
                            ?.take(shownRecordingTopics)
                            ?.toImmutableList()
                            ?: persistentListOf(),
                        onLongClick = { onOpenAIContentClick(item) },
                    )
                }

                is InboxDetailUiModel.CallOutgoingNotAnswered -> {
                    // An unanswered outgoing call has no duration. Like the failed case below, it
                    // passes no topics and no long-press action.
                    CallOutgoingBubble(
                        sipTarget = item.handledByUsername,
                        callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOINGNOTANSWERED,
                        modifier = Modifier.animateItem(),
                        currentUserSipIsExtensionOfAccount = item.isLastInEventGroup,
                        duration = null,
                        avatar = item.avatarIfLast,
                        avatarVisibleToEveryone = item.wasHandledByCurrentUser,
                        onClick = { navigateToEventDetails(item) },
                    )
                }

                is InboxDetailUiModel.CallOutgoingFailed -> {
                    // The failed case builds its avatar inline from remoteContact instead of using
                    // avatarIfLast. Only the bubble with isLastInEventGroup set can show it.
                    CallOutgoingBubble(
                        sipTarget = item.handledByUsername,
                        callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOINGFAILED,
                        modifier = Modifier.animateItem(),
                        currentUserSipIsExtensionOfAccount = item.isLastInEventGroup,
                        duration = null,
                        avatar = if (item.isLastInEventGroup) {
                            // This is null when the event has no remote contact, so even the
                            // group's last bubble may show no avatar.
                            item.remoteContact?.avatar
                        } else {
                            // Bubbles before the end of the group never show an avatar here.
                            null
                        },
                        avatarVisibleToEveryone = item.wasHandledByCurrentUser,
                        onClick = { navigateToEventDetails(item) },
                    )
                }

                is InboxDetailUiModel.IncomingSMS -> {
                    // The open-task flag toggles the label. The long press goes to onSmsLongClick,
                    // not to the AI content callback that answered calls use.
                    SMSBubble(
                        text = item.text,
                        showLabel = item.isOpenTask,
                        modifier = Modifier.animateItem(),
                        avatar = item.avatarIfLast,
                        onLongClick = { onSmsLongClick(item) },
                        onClick = { navigateToEventDetails(item) },
                        isSelected = item.isLastInEventGroup,
                    )
                }

                is InboxDetailUiModel.Voicemail -> {
                    // Only the voicemail whose id matches voicemailWithFocus gets the live player
                    // and preparing states. If voicemailWithFocus is null or matches no item,
                    // every voicemail bubble gets the UNINITIALIZED states, even while another
                    // voicemail is playing. Both use the same focus check, so the preparing state
                    // and the player state always come from the same voicemail.
                    val hasFocus = item.id == voicemailWithFocus
                    // Arguments in VoicemailBubble's order: open-task label, player states,
                    // modifier, transcription, avatar, bubble tap, then the player row's init,
                    // error, play, pause and seek actions, the long press, the waveform, the
                    // avatar slot and the bubble tail.
                    VoicemailBubble(
                        item.isOpenTask,
                        if (hasFocus) audioPlayerState else AudioPlayerState.UNINITIALIZED,
                        if (hasFocus) preparingAudioState else PreparingAudioState.UNINITIALIZED,
                        Modifier.animateItem(),
                        item.transcription,
                        item.avatarIfLast,
                        { navigateToEventDetails(item) },
                        { onAudioPlayerInitClick(item) },
                        { onAudioPlayerErrorClick(item) },
                        { onAudioPlayerPlayClick(item) },
                        { onAudioPlayerPauseClick(item) },
                        { position -> onAudioPlayerSeekTo(item, position) },
                        { onVoicemailLongClick(item) },
                        waveforms[item.id],
                        false,
                        item.isLastInEventGroup,
                    )
                }
            }

            //add spacing
            if (!(chunkWithEvents.value.first() == item || item.isLastInEventGroup)) {
                // An 8dp gap separates bubbles inside a group. It is skipped for the element equal
                // to the chunk set's first element, and for a group's last bubble, which gets 16dp
                // instead. For a chunk {a, b, c} whose group ends at c, a gets no spacer, b gets
                // 8dp and c gets 16dp. The first() call throws NoSuchElementException when the
                // chunk's set is empty, and the match uses the model's equals.
                Spacer(modifier = Modifier.size(8.dp))
            }
            // A group's last bubble gets only this spacer, never both, because the 8dp check above
            // excludes it.
            if (item.isLastInEventGroup) {
                // 16dp marks the end of an event group and is twice the gap between bubbles within
                // one group.
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}
