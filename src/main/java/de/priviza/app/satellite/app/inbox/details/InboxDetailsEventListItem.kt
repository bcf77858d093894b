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
import de.priviza.app.satellite.core.domain.inbox.details.model.getAvatarIfLast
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
 * Adds one lazy list item for each model and picks the bubble composable by the model's subtype.
 * Each item is followed by spacing based on its place in its event group.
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
    items(items) { item ->
        Column(
            modifier = Modifier.animateItem(),
        ) {
            when (item) {
                is InboxDetailUiModel.CallIncoming -> {
                    // At most shownRecordingTopics topics are passed. For example, 5 topics with a
                    // limit of 3 pass the first 3. A call without a recording passes an empty
                    // list. A negative limit makes take() throw IllegalArgumentException.
                    CallIncomingBubble(
                        from = item.handledBy,
                        duration = item.duration,
                        isOpenTask = item.isOpenTask,
                        bubbleType = CallIncomingBubbleType.Succeed,
                        modifier = Modifier.animateItem(),
                        to = null,
                        isLastInEventGroup = item.isLastInEventGroup,
                        showAsFrom = true,
                        wasHandledByCurrentUser = item.wasHandledByCurrentUser,
                        navigateToEventDetails = { navigateToEventDetails(item) },
                        recordingTopics = item.recording?.topics
                            ?.take(shownRecordingTopics)
                            ?.toImmutableList()
                            ?: persistentListOf(),
                        onShowMoreClick = { onOpenAIContentClick(item) }
                    )
                }

                is InboxDetailUiModel.CallIncomingMissed -> {
                    // A missed call has no duration. The sender is the local contact's name, which
                    // is null when no local contact is attached.
                    CallIncomingBubble(
                        from = item.localContact?.name,
                        duration = null,
                        isOpenTask = item.isOpenTask,
                        bubbleType = CallIncomingBubbleType.Missed,
                        modifier = Modifier.animateItem(),
                        to = null,
                        isLastInEventGroup = item.isLastInEventGroup,
                        showAsFrom = true,
                        navigateToEventDetails = { navigateToEventDetails(item) }
                    )
                }

                is InboxDetailUiModel.CallIncomingTransferred -> {
                    // A transferred call shows both the source name and the target name.
                    CallIncomingBubble(
                        from = item.transferredSourceName,
                        to = item.transferredTargetName,
                        duration = item.duration,
                        isLastInEventGroup = item.isLastInEventGroup,
                        isOpenTask = item.isOpenTask,
                        bubbleType = CallIncomingBubbleType.Transferred,
                        modifier = Modifier.animateItem(),
                        showAsFrom = true,
                        navigateToEventDetails = { navigateToEventDetails(item) }
                    )
                }

                is InboxDetailUiModel.CallOutgoing -> {
                    // showAsFrom is true when the current user handled the call or no handling
                    // user id is set. The same rule is used for every outgoing call type.
                    CallOutgoingBubble(
                        from = item.handledByUsername,
                        bubbleType = CallOutgoingBubbleType.CALLOUTGOING,
                        modifier = Modifier.animateItem(),
                        isLastInEventGroup = item.isLastInEventGroup,
                        duration = item.duration,
                        remoteContact = getAvatarIfLast(item),
                        showAsFrom = item.wasHandledByCurrentUser || item.handledByUserId == null,
                        wasHandledByCurrentUser = item.wasHandledByCurrentUser,
                        navigateToEventDetails = { navigateToEventDetails(item) },
                        recordingTopics = item.recording?.topics
                            ?.take(shownRecordingTopics)
                            ?.toImmutableList()
                            ?: persistentListOf(),
                        onShowMoreClick = { onOpenAIContentClick(item) }
                    )
                }

                is InboxDetailUiModel.CallOutgoingNotAnswered -> {
                    CallOutgoingBubble(
                        from = item.handledByUsername,
                        bubbleType = CallOutgoingBubbleType.CALLOUTGOINGNOTANSWERED,
                        modifier = Modifier.animateItem(),
                        isLastInEventGroup = item.isLastInEventGroup,
                        duration = null,
                        remoteContact = getAvatarIfLast(item),
                        showAsFrom = item.wasHandledByCurrentUser || item.handledByUserId == null,
                        wasHandledByCurrentUser = item.wasHandledByCurrentUser,
                        navigateToEventDetails = { navigateToEventDetails(item) }
                    )
                }

                is InboxDetailUiModel.CallOutgoingFailed -> {
                    CallOutgoingBubble(
                        from = item.handledByUsername,
                        bubbleType = CallOutgoingBubbleType.CALLOUTGOINGFAILED,
                        modifier = Modifier.animateItem(),
                        isLastInEventGroup = item.isLastInEventGroup,
                        duration = null,
                        remoteContact = if (item.isLastInEventGroup) {
                            // Only the last bubble of a group receives the remote contact's
                            // avatar. This gives null when the contact or its avatar is missing.
                            item.remoteContact?.avatar
                        } else {
                            null
                        },
                        showAsFrom = item.wasHandledByCurrentUser || item.handledByUserId == null,
                        wasHandledByCurrentUser = item.wasHandledByCurrentUser,
                        navigateToEventDetails = { navigateToEventDetails(item) }
                    )
                }

                is InboxDetailUiModel.IncomingSMS -> {
                    SMSBubble(
                        text = item.text,
                        isOpenTask = item.isOpenTask,
                        modifier = Modifier.animateItem(),
                        onSmsLongClick = { onSmsLongClick(item) },
                        navigateToEventDetails = { navigateToEventDetails(item) },
                        showAsFrom = true,
                        isLastInEventGroup = item.isLastInEventGroup,
                    )
                }

                is InboxDetailUiModel.Voicemail -> {
                    VoicemailBubble(
                        isOpenTask = item.isOpenTask,
                        audioPlayerState = when (item.id == voicemailWithFocus) {
                            // Only the voicemail whose id matches voicemailWithFocus gets the live
                            // player and preparing states. If voicemailWithFocus is null or
                            // matches no item, every voicemail bubble gets the UNINITIALIZED
                            // states.
                            true -> audioPlayerState
                            // A voicemail without focus always shows as UNINITIALIZED, even while
                            // another voicemail is playing.
                            false -> AudioPlayerState.UNINITIALIZED
                        },
                        preparingAudioState = when (item.id == voicemailWithFocus) {
                            // This uses the same focus check as the player state, so the preparing
                            // state and the player state always come from the same voicemail.
                            true -> preparingAudioState
                            false -> PreparingAudioState.UNINITIALIZED
                        },
                        modifier = Modifier.animateItem(),
                        transcription = item.transcription,
                        onVoicemailLongClick = { onVoicemailLongClick(item) },
                        navigateToEventDetails = { navigateToEventDetails(item) },
                        onAudioPlayerInitClick = { onAudioPlayerInitClick(item) },
                        onAudioPlayerErrorClick = { onAudioPlayerErrorClick(item) },
                        onAudioPlayerPlayClick = { onAudioPlayerPlayClick(item) },
                        onAudioPlayerPauseClick = { onAudioPlayerPauseClick(item) },
                        onAudioPlayerSeekTo = { position -> onAudioPlayerSeekTo(item, position) },
                        waveformState = waveforms[item.id],
                        isLastInEventGroup = item.isLastInEventGroup,
                        showAsFrom = true,
                    )
                }
            }

            //add spacing
            if (!(chunkWithEvents.value.first() == item || item.isLastInEventGroup)) {
                // Items other than the first of the chunk and the last of their group get 8dp
                // below them. chunkWithEvents.value must not be empty, because first() throws
                // NoSuchElementException on an empty SortedSet. The match uses equals, so the
                // spacing depends on how InboxDetailUiModel defines equality.
                Spacer(modifier = Modifier.size(8.dp))
            }
            if (item.isLastInEventGroup) {
                // The last item of a group gets 16dp instead of 8dp, because the 8dp condition
                // above excludes it. The wider gap is what separates one event group from the
                // next.
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}
