/*
 * Draws a two-option toggle in which a rounded highlight slides between two halves to mark the
 * chosen option. SegmentedPicker turns the position's bias into an animated horizontal alignment.
 * It places a half-width highlight with that alignment beneath a row of two equal-weight buttons
 * and reports taps through onPositionChange. The picker keeps no selection of its own, so the
 * caller must pass the new position back in before the highlight moves or the label colours
 * change.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A custom composable that allows the users to choose between two options - a selected and a non-selected one.
 *
 * @param position The currently selected option - either [SegmentedPickerPosition.Start] or [SegmentedPickerPosition.End].
 * @param onPositionChange The callback action that will be executed when selecting a different option.
 * @param startLabel The label for the option displayed at the start
 * @param startContentDescription The description for [startLabel] that will be presented by screen readers
 * @param endLabel The label for the option displayed at the end
 * @param endContentDescription The description for [endLabel] that will be presented by screen readers
 * @param modifier The modifier to be applied to the component
 */
@Composable
fun SegmentedPicker(
    position: SegmentedPickerPosition,
    onPositionChange: (SegmentedPickerPosition) -> Unit,
    startLabel: String,
    startContentDescription: String,
    endLabel: String,
    endContentDescription: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = Cozy.color.segmentedPickerBackground,
                    shape = RoundedCornerShape(24.dp),
                )
                .padding(4.dp),
        ) {
            // The bias comes from the enum, where Start is -1 and End is 1, so a change of
            // position animates the alignment from one edge to the other instead of jumping.
            val backgroundAlignment = animateHorizontalAlignmentAsState(
                bias = position.position,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .segmentedPickerHeight(),
            ) {
                // This is drawn before the button row inside the Box, so it sits behind the
                // labels. Because it is half as wide as the Box, a bias of -1 puts it over the
                // start button and 1 puts it over the end button, which matches the two weight(1F)
                // halves.
                AnimatedSegmentedPickerToggleButtonBackground(alignment = backgroundAlignment)
                // Keying on position gives the button row a new identity whenever the position
                // changes, so anything the buttons remember, such as their interaction sources, is
                // created again.
                key(position) {
                    Row {
                        // Tapping the button that is already selected still calls onPositionChange
                        // with the same value, because nothing here filters out repeats.
                        SegmentedPickerToggleButton(
                            label = startLabel,
                            selected = position == SegmentedPickerPosition.Start,
                            onClick = {
                                onPositionChange(SegmentedPickerPosition.Start)
                            },
                            contentDescription = startContentDescription,
                            modifier = Modifier
                                .weight(1F)
                                .testTag("SegmentedPickerToggleButtonStart"),
                        )
                        SegmentedPickerToggleButton(
                            label = endLabel,
                            selected = position == SegmentedPickerPosition.End,
                            onClick = {
                                onPositionChange(SegmentedPickerPosition.End)
                            },
                            contentDescription = endContentDescription,
                            modifier = Modifier
                                .weight(1F)
                                .testTag("SegmentedPickerToggleButtonEnd"),
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Suppress("LongParameterList")
private fun SegmentedPickerToggleButton(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // The colour switches at once when selected changes, while the highlight behind it is still
    // animating.
    val contentColor = if (selected) {
        Cozy.color.onSurface
    } else {
        Cozy.color.onSurfaceVariant
    }
    val mutableInteractionSource = remember { MutableInteractionSource() }
    // With indication set to null there is no ripple, so the sliding highlight is the only visual
    // feedback for a tap.
    Box(
        modifier = modifier
            .segmentedPickerHeight()
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            modifier = Modifier.semantics {
                // This sets what screen readers announce for the text, so the given description is
                // read out in place of the visible label.
                this.contentDescription = contentDescription
            },
            text = label,
            style = Cozy.typo.titleSmall,
            color = contentColor,
        )
    }
}

/**
 * Animates the [BiasAlignment.Horizontal] of type [Alignment] as state of [bias].
 */
@Composable
private fun animateHorizontalAlignmentAsState(
    bias: Float,
): BiasAlignment.Horizontal {
    // Reading .value here recomposes this function on every animation frame until the bias reaches
    // its target.
    val animatedBias = animateFloatAsState(targetValue = bias, label = "SegmentedPickerBackgroundBias").value
    // A new alignment is built only when the animated value changes. Midway through a switch the
    // bias passes 0, and the highlight is then centred across both buttons.
    return remember(animatedBias) { BiasAlignment.Horizontal(animatedBias) }
}

@Composable
private fun AnimatedSegmentedPickerToggleButtonBackground(
    alignment: BiasAlignment.Horizontal,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = alignment,
    ) {
        // The highlight takes half of the Column's width, one button's share of the row, and the
        // Column's alignment moves it horizontally.
        Box(
            modifier = Modifier
                .fillMaxWidth(.5f)
                .segmentedPickerHeight()
                .background(
                    color = Cozy.color.segmentedButtonBackground,
                    shape = RoundedCornerShape(24.dp),
                ),
        )
    }
}

/**
 * The outer Box, each button and the highlight all use this height, so the highlight lines up
 * exactly with the buttons.
 */
private fun Modifier.segmentedPickerHeight() = height(32.dp)
