/*
 * Renders an announcement list row. The headline holds the default announcement name and, when
 * enabled, an edit link. The footer shows either a loading spinner or a player: a circular
 * play/pause button beside a waveform. AnnouncementListItem only routes its parameters into
 * BaseListItem's headline and supporting slots. The footer picks spinner or player from isLoading
 * alone. The caller owns the playback flag, waveform samples and progress and passes them in on
 * each recomposition, and both click callbacks are forwarded unchanged.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.WaveformView
import de.priviza.app.satellite.ui.components.LoadingSpinner
import de.priviza.app.satellite.ui.components.PrimaryText

@Composable
fun AnnouncementListItem(
    isLoading: Boolean = false,
    onPlayClick: () -> Unit = {},
    onEditClick: () -> Unit = {},
    isPlaying: Boolean = false,
    waveform: List<Float> = emptyList(),
    progress: Float = 0f,
    showEditButton: Boolean = true,
) {
    BaseListItem(
        supportingContent = { Footer(isLoading, isPlaying, onPlayClick, waveform, progress) },
        headlineContent = { DescriptionAndEditButton(showEditButton, onEditClick) },
    )
}

@Composable
private fun DescriptionAndEditButton(
    showEditButton: Boolean,
    onEditClick: () -> Unit,
) {
    Row {
        PrimaryText(stringResource(id = R.string.announcement_default_name))
        // When showEditButton is false, only the name is drawn and onEditClick cannot be
        // triggered.
        if (showEditButton) {
            val editText = stringResource(id = R.string.announcement_edit)
            // fillMaxWidth with End alignment takes the width left after the name and puts the
            // edit text at the row's far edge. With indication set to null, the click shows no
            // ripple. The remembered interaction source keeps one instance across recompositions.
            Text(
                text = editText,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onEditClick,
                        ),
                color = Cozy.color.systemBlue,
                style = Cozy.typo.bodyLarge.copy(textAlign = TextAlign.End),
            )
        }
    }
}

@Composable
private fun Footer(
    isLoading: Boolean,
    isPlaying: Boolean,
    onPlayClick: () -> Unit,
    waveform: List<Float>,
    progress: Float,
) {
    // The 40dp minimum height matches the waveform's height, so the row is at least 40dp tall
    // whether the spinner or the player is shown.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .heightIn(min = 40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The false branch adds nothing, and the player is added by the separate check below, so
        // exactly one of spinner or player appears.
        when (isLoading) {
            true -> {
                LoadingSpinner(
                    color = Cozy.color.onSurfaceVariant,
                )
            }
            false -> {
            }
        }
        if (!isLoading) {
            Player(isPlaying, onPlayClick, waveform, progress)
        }
    }
}

/**
 * As a RowScope extension, Player is called inside the footer Row, which lays out the button,
 * spacer and waveform horizontally and centers them vertically.
 */
@Composable
private fun RowScope.Player(
    isPlaying: Boolean,
    onPlayClick: () -> Unit,
    waveform: List<Float>,
    progress: Float,
) {
    PlayButton(
        isPlaying = isPlaying,
        onClick = onPlayClick,
    )
    Spacer(modifier = Modifier.width(16.dp))
    // The factory runs once when the view is created. Update runs after it and again on
    // recomposition, re-applying the current samples and progress to the same view.
    AndroidView(
        factory = { context ->
            WaveformView(context).also { view ->
                view.setNormalizedWaveformValues(waveform)
                // Playing mode is set only here, at creation; update never calls it again.
                view.setToPlayingMode()
                view.setPlayerProgress(progress)
            }
        },
        update = { view ->
            view.setNormalizedWaveformValues(waveform)
            view.setPlayerProgress(progress)
        },
        modifier = Modifier.height(40.dp),
    )
}

@Composable
private fun PlayButton(isPlaying: Boolean = false, onClick: () -> Unit = {}) {
    // The accessibility label uses the same listen string whether the icon shows play or pause.
    val description = stringResource(id = R.string.listen)
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Clip comes before border and background, so both are drawn as a 26dp circle. The circle
        // carries the click handler and the button role with its label.
        Box(
            modifier =
                Modifier
                    .clip(CircleShape)
                    .border(
                        width = 2.dp,
                        brush = SolidColor(Cozy.color.outline),
                        shape = CircleShape,
                    )
                    .size(26.dp)
                    .background(color = Cozy.color.surface1)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick() },
                    )
                    .semantics {
                        role = Role.Button
                        contentDescription = description
                    },
        )
        // The icon has a null description, so accessibility reads only the circle's label. It is
        // drawn over the circle at 12dp, centered.
        Icon(
            painter =
                painterResource(
                    if (isPlaying) {
                        R.drawable.ic_pause_rounded
                    } else {
                        R.drawable.ic_play_rounded
                    },
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .size(12.dp)
                    .align(Alignment.Center),
            tint = Cozy.color.primaryNew,
        )
    }
}
