/*
 * Gives a Material Text a minimum height equal to the style's lineHeight converted to dp for the
 * current density. The text, measured at its own height, is placed in the middle of that space.
 * Width, color, maxLines and overflow pass straight through.
 */
package de.priviza.app.satellite.core.ui.components.text

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text that is at least as high as the style's lineHeight and centered vertically within it.
 */
@Composable
fun TextWithLineHeightForSingleLine(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = style.color,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // defaultMinSize comes before wrapContentHeight, so the outer size gets the minimum height.
    // The text inside is then centered vertically rather than stretched or pinned to the top.
    Text(
        text = text,
        modifier =
            modifier
                .defaultMinSize(minHeight = with(LocalDensity.current) { style.lineHeight.toDp() })
                .wrapContentHeight(Alignment.CenterVertically),
        color = color,
        maxLines = maxLines,
        overflow = overflow,
        style = style,
    )
}
