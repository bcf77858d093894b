/*
 * Renders a compact player bar with a round control button on the left and a seekable waveform
 * filling the rest. The button is chosen first from the preparing state. The player state decides
 * it only while preparation is uninitialized or loaded, so a preparation error or load overrides
 * the playback controls. The waveform keeps three remembered values (last touch offset, press
 * state and dragged fraction) that the drag and tap handlers write. The composition reads them
 * back to show either live drag progress or the player's own progress. Seeks are reported through
 * onAudioPlayerSeekTo as a fraction of the waveform width.
 */
package de.priviza.app.satellite.core.ui.components.audioplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.audioplayer.waveform.AnimatedSimpleWaveform
import de.priviza.app.satellite.core.ui.components.audioplayer.waveform.WaveformMode
import de.priviza.app.satellite.core.ui.icons.MediaPlayerPause
import de.priviza.app.satellite.core.ui.icons.MediaPlayerPlay
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.applyIf
import de.priviza.app.satellite.core.ui.util.minMax
import kotlin.math.roundToInt

/**
 * The button is styled with progressColor and onProgressColor, while primary and outline go to the
 * waveform as its active and inactive colors; every color defaults to a theme value.
 */
@Composable
fun AudioPlayerRow(
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    list: List<Float>?,
    onInitClick: () -> Unit,
    onErrorClick: () -> Unit,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    onAudioPlayerSeekTo: (percent: Float) -> Unit,
    modifier: Modifier = Modifier,
    surface: Color = Cozy.color.surface2,
    primary: Color = Cozy.color.primaryNew,
    outline: Color = Cozy.color.outline,
    progressColor: Color = Cozy.color.primaryNew,
    onProgressColor: Color = Cozy.color.onPrimaryNew,
) {
    // The fixed 40 dp height minus 8 dp padding on each side leaves 24 dp of content height, the
    // same size every button below uses.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(color = surface, shape = RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The ERROR and LOADING preparation states ignore audioPlayerState entirely.
        when (preparingAudioState) {
            is PreparingAudioState.ERROR -> {
                InfoButton(
                    modifier = Modifier
                        .clickable(onClick = onErrorClick),
                    primary = progressColor,
                    onPrimary = onProgressColor,
                )
            }

            is PreparingAudioState.UNINITIALIZED,
            is PreparingAudioState.LOADED,
            -> {
                // A LOADING player gets a spinner whose empty click handler absorbs taps, so the
                // button does nothing until loading finishes.
                when (audioPlayerState) {
                    // An uninitialized player shows the same play icon, but tapping it calls
                    // onInitClick to set playback up instead of onPlayClick.
                    AudioPlayerState.UNINITIALIZED ->
                        PlayButton(
                            modifier = Modifier
                                .clickable(onClick = onInitClick),
                            primary = progressColor,
                            onPrimary = onProgressColor,
                        )

                    is AudioPlayerState.PAUSED, is AudioPlayerState.STOPPED ->
                        PlayButton(
                            modifier = Modifier
                                .clickable(onClick = onPlayClick),
                            primary = progressColor,
                            onPrimary = onProgressColor,
                        )

                    is AudioPlayerState.PLAYING ->
                        PauseButton(
                            modifier = Modifier
                                .clickable(onClick = onPauseClick),
                            primary = progressColor,
                            onPrimary = onProgressColor,
                        )

                    is AudioPlayerState.LOADING ->
                        LoadingButton(
                            modifier = Modifier
                                .clickable(onClick = {}),
                            primary = progressColor,
                            onPrimary = onProgressColor,
                        )
                }
            }

            is PreparingAudioState.LOADING -> {
                // This uses the same no-op clickable as the player LOADING branch, so taps are
                // swallowed while preparation runs.
                LoadingButton(
                    modifier = Modifier
                        .clickable(onClick = {}),
                    primary = progressColor,
                    onPrimary = onProgressColor,
                )
            }
        }

        Spacer(modifier = Modifier.size(8.dp))

        // These states are remembered outside BoxWithConstraints so the touch state survives
        // recompositions caused by playback progress; swipeOffset holds the last pointer position
        // in pixels, relative to the waveform.
        val swipeOffset = remember {
            mutableStateOf(Offset(0f, 0f))
        }
        // This is PRESSED only between drag start and drag end or cancel; CANCELED is shown like
        // RELEASED but skips the seek.
        val pressState = remember {
            mutableStateOf(PressState.RELEASED)
        }
        // The fraction is recomputed from swipeOffset on each composition of the box, not inside
        // the gesture callbacks, and onDragEnd reads it to seek.
        val percentDragged = remember {
            mutableFloatStateOf(0f)
        }

        BoxWithConstraints {
            // The width is converted to pixels because pointer positions arrive in pixels. For
            // example, a 300 px wide waveform touched at x = 150 gives 150 / 300 = 0.5.
            val maxWidthInPx = with(LocalDensity.current) { maxWidth.toPx() }
            // Clamp the last touch position to the waveform width and convert it to a fraction.
            percentDragged.floatValue =
                minMax(0, maxWidthInPx.roundToInt(), swipeOffset.value.x.roundToInt()) / maxWidthInPx

            // While dragging, the waveform follows the finger instead of the player, so incoming
            // playback updates do not pull the position back.
            val progress =
                if (pressState.value == PressState.PRESSED) percentDragged.floatValue else audioPlayerState.playbackProgress
            val mode =
                if (pressState.value == PressState.PRESSED) WaveformMode.INTERACTION else WaveformMode.PRESENTATION

            val waveformModifier = Modifier
                .applyIf(audioPlayerState.isPlayingOrPause) {
                    // Gestures are attached only while playing or paused. The constant string keys
                    // keep each pointerInput block running across recompositions instead of
                    // restarting it.
                    pointerInput("detectDragGestures") {
                        // A seek is reported only when a drag ends normally; a cancelled drag
                        // leaves playback where it was, and the display falls back to playback
                        // progress.
                        detectDragGestures(
                            onDragStart = { pressState.value = PressState.PRESSED },
                            onDragEnd = {
                                pressState.value = PressState.RELEASED
                                onAudioPlayerSeekTo(percentDragged.floatValue)
                            },
                            onDragCancel = { pressState.value = PressState.CANCELED },
                            onDrag = { change, _ -> swipeOffset.value = change.position },
                        )
                    }.pointerInput("detectTapGestures") {
                        // A tap seeks at once without entering the PRESSED state, and it also
                        // stores the offset so percentDragged matches the tapped point.
                        detectTapGestures(
                            onTap = { offset ->
                                swipeOffset.value = offset
                                onAudioPlayerSeekTo(
                                    minMax(0, maxWidthInPx.roundToInt(), offset.x.roundToInt()) / maxWidthInPx,
                                )
                            },
                        )
                    }
                }
                .applyIf(audioPlayerState.isUninitialized || preparingAudioState is PreparingAudioState.ERROR) {
                    // Before playback is initialized, or after a preparation error, tapping
                    // anywhere on the waveform calls onInitClick rather than seeking.
                    pointerInput("detectTapGestures") {
                        detectTapGestures(onTap = { onInitClick() })
                    }
                }

            // A null sample list is drawn as an empty waveform.
            AnimatedSimpleWaveform(
                progress,
                list ?: emptyList(),
                waveformModifier,
                mode,
                24.dp,
                activeColor = primary,
                inactiveColor = outline,
            )
        }
    }
}

/**
 * Draws the error indicator from shapes rather than an icon: a 3 by 7 dp rounded bar above a 3 dp
 * dot with a 2 dp gap, centred in a 24 dp circle.
 */
@Composable
private fun InfoButton(
    modifier: Modifier = Modifier,
    primary: Color = Cozy.color.primaryNew,
    onPrimary: Color = Cozy.color.onPrimaryNew,
) {
    Box(
        modifier =
        modifier
            .size(24.dp)
            .background(color = primary, shape = CircleShape),
    ) {
        Column(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(3.dp, 7.dp)
                    .clip(RectangleShape)
                    .background(color = onPrimary, shape = RoundedCornerShape(50.dp)),
            )
            Spacer(modifier = Modifier.size(2.dp))
            Box(
                modifier = Modifier
                    .size(3.dp)
                    .background(color = onPrimary, shape = CircleShape),
            )
        }
    }
}

/**
 * The spinner arc has the same color as the circle behind it, so only the onPrimary track stands
 * out and the moving arc reads as a gap in that ring; 16 dp inside 24 dp leaves a 4 dp margin.
 */
@Composable
private fun LoadingButton(
    modifier: Modifier = Modifier,
    primary: Color = Cozy.color.primaryNew,
    onPrimary: Color = Cozy.color.onPrimaryNew,
) {
    Box(
        modifier = modifier
            .size(24.dp)
            .background(color = primary, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = primary,
            strokeWidth = 3.dp,
            trackColor = onPrimary,
        )
    }
}

@Composable
private fun PauseButton(
    modifier: Modifier = Modifier,
    primary: Color = Cozy.color.primaryNew,
    onPrimary: Color = Cozy.color.onPrimaryNew,
) {
    Box(
        modifier = modifier
            .size(24.dp)
            .background(color = primary, shape = CircleShape),
    ) {
        // Applying 4 dp of padding before the 16 dp size gives a 16 dp glyph centred within the 24
        // dp circle.
        Icon(
            imageVector = Cozy.icon.MediaPlayerPause,
            contentDescription = stringResource(R.string.media_player_play_button_description),
            modifier = Modifier
                .padding(4.dp)
                .size(16.dp),
            tint = onPrimary,
        )
    }
}

@Composable
private fun PlayButton(
    modifier: Modifier = Modifier,
    primary: Color = Cozy.color.primaryNew,
    onPrimary: Color = Cozy.color.onPrimaryNew,
) {
    Box(
        modifier = modifier
            .size(24.dp)
            .background(color = primary, shape = CircleShape),
    ) {
        // Unlike the pause icon, no inset is applied here, so the glyph fills the whole 24 dp
        // circle.
        Icon(
            imageVector = Cozy.icon.MediaPlayerPlay,
            contentDescription = stringResource(R.string.media_player_play_button_description),
            modifier = Modifier.size(24.dp),
            tint = onPrimary,
        )
    }
}
