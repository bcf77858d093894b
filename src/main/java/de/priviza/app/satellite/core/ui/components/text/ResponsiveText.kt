/*
 * Lays the text out at a font size held in state. When the last line comes back ellipsized, it
 * lowers that size by 5%, which recomposes and lays the text out again. This repeats until the
 * text fits or the next step would not exceed minFontSize. Only the last line is checked, since
 * with maxLines set the ellipsis lands there.
 */
package de.priviza.app.satellite.core.ui.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * A Text element that can shrink its size to prevent overflow.
 */
@Composable
fun ResponsiveText(
    text: String,
    color: Color,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxFontSize: TextUnit = textStyle.fontSize,
    minFontSize: TextUnit = textStyle.fontSize * 0.75,
    maxLines: Int = 1,
) {
    // The font size starts over from maxFontSize whenever the text changes
    key(text) {
        // Kept across recompositions while the text stays the same. A new maxFontSize alone does
        // not reset it.
        var fontSize by remember {
            mutableStateOf(maxFontSize)
        }
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = textStyle.fontStyle,
            fontWeight = textStyle.fontWeight,
            fontFamily = textStyle.fontFamily,
            textDecoration = null,
            textAlign = textAlign,
            lineHeight = textStyle.lineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                    // Prevent underflowing
                    val newSize = fontSize * 0.95
                    // With 20sp max and 15sp min, the size goes 20, 19, 18.05, 17.15, 16.29,
                    // 15.48. The next step (14.70) is not above 15, so the text stays ellipsized
                    // at about 15.48.
                    if (newSize > minFontSize) {
                        fontSize = newSize
                    }
                }
            },
        )
    }
}
