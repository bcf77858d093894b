package de.priviza.app.satellite.core.ui.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Equality compares both the width and the color.
 */
data class Border(
    val width: Dp,
    val color: Color,
)

/**
 * Draws [border] as a rectangle around the element, or only a line along its bottom edge with
 * [bottom]. Both lie inside the element's bounds, so they take no extra space.
 */
fun Modifier.border(
    border: Border? = null,
    bottom: Border? = null,
): Modifier =
    drawBehind {
        if (border != null) {
            val strokeWidth = border.width.toPx()
            drawRect(
                color = border.color,
                topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
                size = size.copy(width = size.width - strokeWidth, height = size.height - strokeWidth),
                style = Stroke(width = strokeWidth),
            )
        }
        if (bottom != null) {
            val strokeWidth = bottom.width.toPx()
            val y = size.height - strokeWidth / 2
            drawLine(
                color = bottom.color,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth,
            )
        }
    }
