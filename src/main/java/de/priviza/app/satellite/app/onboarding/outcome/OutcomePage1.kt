/*
 * Draws a scrollable column with two illustrations, a static audio player preview and a centered
 * title and subtitle, all built from bundled resources and theme values. The only inputs are
 * extraPadding, which grows the bottom inset, and offsetFraction, which slides several pieces
 * sideways. Each sliding piece multiplies offsetFraction by its own pixel factor, so the pieces
 * move at different speeds and drift apart as the fraction grows. The only state kept is the
 * scroll position and one remembered interaction source, so every render reads the same strings
 * and drawables.
 */
package de.priviza.app.satellite.app.onboarding.outcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.ui.components.audioplayer.AudioPlayerRow
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.roundToInt

/**
 * With offsetFraction at its default of 0, every offset is zero and the layout stays still. Each
 * factor is negative, so a positive fraction moves pieces left and a negative one moves them
 * right.
 */
@Composable
fun OutcomePage1(
    extraPadding: Dp,
    offsetFraction: Float = 0f,
) {
    // Padding comes before verticalScroll, so the status bar inset, the side margins and the
    // bottom margin of 40dp plus extraPadding stay fixed while only the content inside them
    // scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(horizontal = 16.dp)
            .padding(bottom = 40.dp + extraPadding)
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        // Both children use weight 1 with aspectRatio 1, so each becomes a square half the row
        // width, less half of the 8dp gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The offset factors are in pixels, not dp. At offsetFraction 0.5 this image moves 250
            // px left, the screenshot box 150 px and the audio card 200 px, so the row splits
            // apart as it slides.
            Image(
                painter = painterResource(R.drawable.group_effort),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .offset { IntOffset((-500 * offsetFraction).roundToInt(), 0) }
                    .clip(RoundedCornerShape(16.dp)),
            )

            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .offset { IntOffset((-300 * offsetFraction).roundToInt(), 0) }
                    .clip(RoundedCornerShape(16.dp))
                    .background(Cozy.color.surface1.copy(alpha = 0.6f)),
            ) {
                // The screenshot is inset 21dp on three sides but not the bottom, so it runs to
                // the lower edge, where the box's rounded clip trims it.
                Image(
                    painter = painterResource(R.drawable.inbox_screenshot),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 21.dp, top = 21.dp, end = 21.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Decorative audio preview, hidden from accessibility services
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f)
                .offset { IntOffset((-400 * offsetFraction).roundToInt(), 0) }
                .clip(RoundedCornerShape(16.dp))
                .background(Cozy.color.surface1.copy(alpha = 0.6f))
                .clearAndSetSemantics {
                    contentDescription = ""
                    hideFromAccessibility()
                },
        ) {
            // The card's aspectRatio of 2 gives this Column a bounded height, so the weighted text
            // box below takes whatever height the player row leaves over.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 40.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(Cozy.color.surface1),
                ) {
                    // Long text is cut to three lines with an ellipsis so it cannot overflow the
                    // fixed-height card.
                    Text(
                        text = stringResource(R.string.outcome_page1_audio_text),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 8.dp),
                        color = Cozy.color.onSurface,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = Cozy.typo.labelLarge,
                    )
                }

                // The clickable is disabled, has an empty handler and shows no indication, so a
                // tap on the player row triggers no action and no ripple.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = false,
                            onClick = {}
                        ),
                ) {
                    // The player gets fixed inputs: PLAYING at progress 0.6, an empty list and
                    // callbacks that do nothing. It therefore always draws the same mid-playback
                    // frame, and no user action can change it.
                    AudioPlayerRow(
                        audioPlayerState = AudioPlayerState.PLAYING(assetId = "foo", progress = 0.6f),
                        preparingAudioState = PreparingAudioState.UNINITIALIZED,
                        list = listOf(),
                        onInitClick = {},
                        onErrorClick = {},
                        onPlayClick = {},
                        onPauseClick = {},
                        onAudioPlayerSeekTo = {},
                        modifier = Modifier.weight(1f),
                        surface = Cozy.color.surface1,
                        primary = Cozy.color.onSurface,
                        outline = Cozy.color.onSurfaceVariant,
                        progressColor = Cozy.color.onSurface,
                        onProgressColor = Cozy.color.surface,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))

        // Merging descendants makes the title and subtitle a single accessibility node that is
        // read as one.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {},
        ) {
            // The title and subtitle share the -500 factor with the left illustration, so all
            // three slide as one block.
            MarkdownText(
                text = stringResource(R.string.outcome_page1_title),
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
                    .offset { IntOffset((-500 * offsetFraction).roundToInt(), 0) },
                style = Cozy.typo.headlineMedium.copy(textAlign = TextAlign.Center),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Unlike the title, this text has no fillMaxWidth, so its width follows its own
            // content.
            Text(
                text = stringResource(R.string.outcome_page1_subtitle),
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .offset { IntOffset((-500 * offsetFraction).roundToInt(), 0) },
                color = Cozy.color.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = Cozy.typo.bodyLarge,
            )
        }
    }
}
