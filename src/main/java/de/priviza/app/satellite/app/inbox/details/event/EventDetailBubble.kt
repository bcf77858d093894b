package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.ui.components.event.details.CallIncomingBubble
import de.priviza.app.satellite.core.ui.components.event.details.CallIncomingBubbleType
import de.priviza.app.satellite.core.ui.components.event.details.CallOutgoingBubble
import de.priviza.app.satellite.core.ui.components.event.details.CallOutgoingBubbleType
import de.priviza.app.satellite.core.ui.components.event.details.SMSBubble
import de.priviza.app.satellite.core.ui.components.event.details.VoicemailBubble

/**
 * Renders one inbox event as its bubble. This screen shows a single event, so every bubble is both
 * first and last in its group. The audio state, amplitudes and audio callbacks are used only by
 * the voicemail branch.
 */
@Composable
fun EventDetailBubble(
    event: InboxDetailUiModel,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    amplitudes: List<Float>,
    modifier: Modifier = Modifier,
    onPlayAudio: () -> Unit = {},
    onPauseAudio: () -> Unit = {},
    onReplayAudio: () -> Unit = {},
    onStopAudio: () -> Unit = {},
    onSeekTo: (Float) -> Unit = {},
    onSmsClick: (InboxDetailUiModel.IncomingSMS) -> Unit = {},
    onVoicemailClick: (InboxDetailUiModel.Voicemail) -> Unit = {},
) {
    when (event) {
        is InboxDetailUiModel.CallOutgoing -> {
            // Inside with(event), `this` is the smart-cast event. Plain property names such as
            // localContact and duration read from it.
            with(event) {
                // Only an answered outgoing call passes a duration. The not-answered and failed
                // branches below pass null.
                CallOutgoingBubble(
                    userName = localContact?.name,
                    modifier = modifier,
                    type = CallOutgoingBubbleType.CALLOUTGOING,
                    duration = duration,
                    logoUrl = localContact?.avatar,
                    isFirstInGroup = true,
                    wasHandledByCurrentUser = wasHandledByCurrentUser,
                    isLastInGroup = true,
                )
            }
        }
        is InboxDetailUiModel.CallOutgoingNotAnswered -> {
            with(event) {
                CallOutgoingBubble(
                    userName = localContact?.name,
                    modifier = modifier,
                    type = CallOutgoingBubbleType.CALLOUTGOINGNOTANSWERED,
                    duration = null,
                    logoUrl = localContact?.avatar,
                    isFirstInGroup = true,
                    wasHandledByCurrentUser = wasHandledByCurrentUser,
                    isLastInGroup = true,
                )
            }
        }
        is InboxDetailUiModel.CallOutgoingFailed -> {
            with(event) {
                CallOutgoingBubble(
                    userName = localContact?.name,
                    modifier = modifier,
                    type = CallOutgoingBubbleType.CALLOUTGOINGFAILED,
                    duration = null,
                    logoUrl = localContact?.avatar,
                    isFirstInGroup = true,
                    wasHandledByCurrentUser = wasHandledByCurrentUser,
                    isLastInGroup = true,
                )
            }
        }
        is InboxDetailUiModel.CallIncoming -> {
            with(event) {
                // The caption is handledBy rather than the remote contact's name. The direction
                // argument takes wasHandledByCurrentUser, which is passed only in this branch.
                CallIncomingBubble(
                    userName = handledBy,
                    modifier = modifier,
                    type = CallIncomingBubbleType.Succeed,
                    duration = duration,
                    logoUrl = remoteContact?.avatar,
                    isFirstBubbleInGroup = true,
                    isLastBubbleInGroup = true,
                    isOpen = isOpenTask,
                    transferTarget = null,
                    direction = wasHandledByCurrentUser,
                )
            }
        }
        is InboxDetailUiModel.CallIncomingMissed -> {
            with(event) {
                // A missed call has no handler, so the remote contact's name is shown. Direction
                // is not passed, so the bubble's default applies.
                CallIncomingBubble(
                    userName = remoteContact?.name,
                    modifier = modifier,
                    type = CallIncomingBubbleType.Missed,
                    duration = null,
                    logoUrl = remoteContact?.avatar,
                    isFirstBubbleInGroup = true,
                    isLastBubbleInGroup = true,
                    isOpen = isOpenTask,
                    transferTarget = null,
                )
            }
        }
        is InboxDetailUiModel.CallIncomingTransferred -> {
            with(event) {
                // The caption is the transfer source name, and transferredTargetName is shown as
                // the transfer target.
                CallIncomingBubble(
                    userName = transferredSourceName,
                    modifier = modifier,
                    type = CallIncomingBubbleType.Transferred,
                    duration = duration,
                    logoUrl = remoteContact?.avatar,
                    isFirstBubbleInGroup = true,
                    isLastBubbleInGroup = true,
                    isOpen = isOpenTask,
                    transferTarget = transferredTargetName,
                )
            }
        }
        is InboxDetailUiModel.Voicemail -> {
            with(event) {
                // Voicemail takes no caption. The player and preparing states are shared inputs,
                // so the surrounding screen must supply states that belong to this voicemail.
                VoicemailBubble(
                    playerState = audioPlayerState,
                    preparingAudioState = preparingAudioState,
                    modifier = modifier,
                    logoUrl = remoteContact?.avatar,
                    isLastBubbleInGroup = true,
                    isOpen = isOpenTask,
                    transcription = transcription,
                    onPlayAudio = onPlayAudio,
                    onPauseAudio = onPauseAudio,
                    onReplayAudio = onReplayAudio,
                    onStopAudio = onStopAudio,
                    onSeekTo = onSeekTo,
                    onClick = { onVoicemailClick(this) },
                    amplitudes = amplitudes,
                )
            }
        }
        is InboxDetailUiModel.IncomingSMS -> {
            with(event) {
                SMSBubble(
                    text = text,
                    isOpen = isOpenTask,
                    modifier = modifier,
                    logoUrl = remoteContact?.avatar,
                    onClick = { onSmsClick(this) },
                    isLastBubbleInGroup = true,
                )
            }
        }
    }
}
