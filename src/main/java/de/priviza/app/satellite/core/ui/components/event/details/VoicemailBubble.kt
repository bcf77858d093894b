/*
 * Draws a start-aligned chat bubble for a voicemail: an avatar or a placeholder of the same width,
 * then a bubble holding a "voicemail" label, the transcription or a fallback message, and an audio
 * player row. The component keeps no state of its own. Player state, preparation state, visibility
 * flags and waveform all come in as parameters and are read again on each recomposition. The
 * player state decides whether the play callback reaches the bubble container. The pause, resume,
 * stop and seek callbacks go straight to the player row.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.AvatarSize
import de.priviza.app.satellite.core.ui.components.AvatarSpacer
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.audioplayer.AudioPlayerRow
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A chat bubble for a voicemail event with its transcription and audio playback.
 *
 * @param transcription Optional text transcription of the voicemail.
 * @param audioPlayerState Current state of the audio player for this voicemail.
 * @param preparingAudioState State of the audio preparation.
 * @param isTranscriptionVisible Whether the animated content next to the voicemail label is visible.
 * @param onPlayClick Called when the bubble is tapped while the audio is neither playing nor loading.
 * @param onBubbleClick Additional click handler passed to the bubble container.
 * @param waveform Waveform samples passed to the audio player row.
 */
@Composable
fun VoicemailBubble(
    isTranscriptionVisible: Boolean,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    modifier: Modifier = Modifier,
    transcription: String? = null,
    avatar: Avatar? = null,
    onPlayClick: (() -> Unit)? = null,
    onPauseClick: () -> Unit = {},
    onResumeClick: () -> Unit = {},
    onStopClick: () -> Unit = {},
    onSeekStart: () -> Unit = {},
    onSeek: (Float) -> Unit = {},
    onBubbleClick: (() -> Unit)? = null,
    waveform: List<Float>? = null,
    isAvatarVisible: Boolean = false,
    isBubbleVisible: Boolean = false,
) {
    // The bubble is only clickable while the audio is neither playing nor loading
    val onClick = if (
        onPlayClick != null &&
        audioPlayerState !is AudioPlayerState.PLAYING &&
        audioPlayerState !is AudioPlayerState.LOADING
    ) {
        // Passed as the container's click handler, so with PLAYING or LOADING a tap on the bubble
        // no longer starts playback again.
        onPlayClick
    } else {
        null
    }
    // The caller's modifier is chained after the full width and the 48dp end padding, so it adds
    // to this layout and cannot take away the gap kept on the end side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 48.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // Three cases: with an avatar it is drawn; with no avatar and isAvatarVisible false an
        // empty placeholder of the same size keeps bubbles lined up; with no avatar and
        // isAvatarVisible true nothing is added and the bubble starts right after the 16dp spacer.
        if (avatar != null) {
            AvatarView(
                avatar = avatar,
                size = AvatarSize.Small,
            )
            Spacer(modifier = Modifier.width(8.dp))
        } else if (!isAvatarVisible) {
            AvatarSpacer(size = AvatarSize.Small)
            Spacer(modifier = Modifier.width(8.dp))
        }
        // weight(1f, false) caps the bubble at the width left over after the spacers and padding,
        // but lets it stay narrower when its content is short. The arguments are positional, so
        // their order must match ChatBubbleContainer's parameter order.
        ChatBubbleContainer(
            BubblePosition.START,
            isBubbleVisible,
            Cozy.color.surface1,
            Modifier.weight(1f, false),
            onClick,
            onBubbleClick,
        ) {
            Column {
                Row {
                    Column(modifier = Modifier.weight(1f, false)) {
                        // SpaceBetween keeps the label at the start and pushes the animated
                        // content to the end of the bubble's width.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // Kotlin's uppercase() works the same in every locale, so the label's
                            // casing does not change with the device language.
                            Text(
                                text = stringResource(R.string.voicemail).uppercase(),
                                color = Cozy.color.primaryNew,
                                style = Cozy.typo.labelSmall,
                            )
                            Spacer(modifier = Modifier.size(8.dp))
                            // The fades run only when isTranscriptionVisible changes. Once the
                            // fade-out ends the content leaves the layout, while the 8dp spacer
                            // before it stays.
                            AnimatedVisibility(
                                visible = isTranscriptionVisible,
                                enter = fadeIn(),
                                exit = fadeOut(),
                                content = VoicemailBubbleAnimatedContent,
                            )
                        }
                        Spacer(modifier = Modifier.size(8.dp))
                        // A null or blank transcription, for example "   ", shows the failure
                        // string instead of empty space.
                        Text(
                            text = if (transcription != null && transcription.isNotBlank()) {
                                transcription
                            } else {
                                stringResource(R.string.voicemail_transcription_failed)
                            },
                            color = Cozy.color.onSurface,
                            style = Cozy.typo.bodyLarge,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(8.dp))
                // The arguments are passed by position. Reordering AudioPlayerRow's parameters
                // would silently swap callbacks of the same type, for example pause and stop.
                AudioPlayerRow(
                    audioPlayerState,
                    preparingAudioState,
                    waveform,
                    onPauseClick,
                    onResumeClick,
                    onStopClick,
                    onSeekStart,
                    onSeek,
                )
            }
        }
    }
}
