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
 * first and last in its group. The audio state, waveform and audio callbacks are used only by the
 * voicemail branch.
 */
@Composable
fun EventDetailBubble(
    event: InboxDetailUiModel,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    waveform: List<Float>?,
    modifier: Modifier = Modifier,
    onInitClick: () -> Unit = {},
    onErrorClick: () -> Unit = {},
    onPlayClick: () -> Unit = {},
    onPauseClick: () -> Unit = {},
    onAudioPlayerSeekTo: (Float) -> Unit = {},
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
                    sipTarget = localContact?.name,
                    modifier = modifier,
                    callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOING,
                    duration = duration,
                    avatar = localContact?.avatar,
                    currentUserSipIsExtensionOfAccount = true,
                    avatarVisibleToEveryone = wasHandledByCurrentUser,
                )
            }
        }
        is InboxDetailUiModel.CallOutgoingNotAnswered -> {
            with(event) {
                CallOutgoingBubble(
                    sipTarget = localContact?.name,
                    modifier = modifier,
                    callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOINGNOTANSWERED,
                    duration = null,
                    avatar = localContact?.avatar,
                    currentUserSipIsExtensionOfAccount = true,
                    avatarVisibleToEveryone = wasHandledByCurrentUser,
                )
            }
        }
        is InboxDetailUiModel.CallOutgoingFailed -> {
            with(event) {
                CallOutgoingBubble(
                    sipTarget = localContact?.name,
                    modifier = modifier,
                    callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOINGFAILED,
                    duration = null,
                    avatar = localContact?.avatar,
                    currentUserSipIsExtensionOfAccount = true,
                    avatarVisibleToEveryone = wasHandledByCurrentUser,
                )
            }
        }
        is InboxDetailUiModel.CallIncoming -> {
            with(event) {
                // The subline is handledBy rather than the remote contact's name. It names the
                // current user when they handled the call, which is set only in this branch.
                CallIncomingBubble(
                    subline = handledBy,
                    modifier = modifier,
                    callIncomingBubbleType = CallIncomingBubbleType.Succeed,
                    duration = duration,
                    avatar = remoteContact?.avatar,
                    isFirst = true,
                    isLast = true,
                    isMissed = isOpenTask,
                    name = null,
                    isSelected = wasHandledByCurrentUser,
                )
            }
        }
        is InboxDetailUiModel.CallIncomingMissed -> {
            with(event) {
                // A missed call has no handler, so the remote contact's name is shown.
                CallIncomingBubble(
                    subline = remoteContact?.name,
                    modifier = modifier,
                    callIncomingBubbleType = CallIncomingBubbleType.Missed,
                    duration = null,
                    avatar = remoteContact?.avatar,
                    isFirst = true,
                    isLast = true,
                    isMissed = isOpenTask,
                    name = null,
                )
            }
        }
        is InboxDetailUiModel.CallIncomingTransferred -> {
            with(event) {
                // The subline is the transfer source name, and transferredTargetName is shown as
                // the transfer target.
                CallIncomingBubble(
                    subline = transferredSourceName,
                    modifier = modifier,
                    callIncomingBubbleType = CallIncomingBubbleType.Transferred,
                    duration = duration,
                    avatar = remoteContact?.avatar,
                    isFirst = true,
                    isLast = true,
                    isMissed = isOpenTask,
                    name = transferredTargetName,
                )
            }
        }
        is InboxDetailUiModel.Voicemail -> {
            with(event) {
                // The player and preparing states are shared inputs, so the surrounding screen
                // must supply states that belong to this voicemail. Arguments in VoicemailBubble's
                // order: open-task label, player states, modifier, transcription, avatar, bubble
                // tap (none here), the player row's init, error, play, pause and seek actions, the
                // long press, the waveform, the avatar slot and the bubble tail.
                VoicemailBubble(
                    isOpenTask,
                    audioPlayerState,
                    preparingAudioState,
                    modifier,
                    transcription,
                    remoteContact?.avatar,
                    null,
                    onInitClick,
                    onErrorClick,
                    onPlayClick,
                    onPauseClick,
                    onAudioPlayerSeekTo,
                    { onVoicemailClick(this) },
                    waveform,
                    false,
                    true,
                )
            }
        }
        is InboxDetailUiModel.IncomingSMS -> {
            with(event) {
                SMSBubble(
                    text = text,
                    showLabel = isOpenTask,
                    modifier = modifier,
                    avatar = remoteContact?.avatar,
                    onLongClick = { onSmsClick(this) },
                    isSelected = true,
                )
            }
        }
    }
}
