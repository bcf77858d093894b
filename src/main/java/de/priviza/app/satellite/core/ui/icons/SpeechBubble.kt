/*
 * Builds a 24 by 24 line image of a speech bubble with two text lines and exposes it as a lazily
 * created extension property on CozyComponentIcons. All three paths are stroke-only, 1.5 units
 * wide with round caps and joins, and the property always passes black.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/** A speech bubble with two text lines. */
val CozyComponentIcons.SpeechBubble: ImageVector
    by lazy {
        // Runs once on first access, and the cached vector keeps black for all callers.
        CozyComponentIcons.getSpeechBubble(Color.Black)
    }

private fun CozyComponentIcons.getSpeechBubble(iconColor: Color): ImageVector =
    ImageVector
        .Builder(
            name = "SpeechBubble",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Bubble outline with tail
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Starts at the tail tip (15, 21.513), rises to the bubble edge at y 18, then goes
                // around a rectangle from x 3 to 21 and y 3 to 18. Its corners are radius-1 curves
                // with controls 0.552 from the ends, the usual cubic approximation of a quarter
                // circle.
                moveTo(15f, 21.513f)
                verticalLineTo(18f)
                horizontalLineTo(20f)
                curveTo(20.552f, 18f, 21f, 17.552f, 21f, 17f)
                verticalLineTo(4f)
                curveTo(21f, 3.448f, 20.552f, 3f, 20f, 3f)
                horizontalLineTo(4f)
                curveTo(3.448f, 3f, 3f, 3.448f, 3f, 4f)
                verticalLineTo(17f)
                curveTo(3f, 17.552f, 3.448f, 18f, 4f, 18f)
                horizontalLineTo(10f)
                // The diagonal from (10, 18) back to the tail tip forms the tail's other side, and
                // the vertical move after it has zero length. Fill is null, so EvenOdd has nothing
                // to act on.
                lineTo(15f, 21.513f)
                verticalLineTo(21.513f)
                close()
            }
            // Lower line inside bubble
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Lower line at y 13, 8 units long; the round caps reach 0.75 past each end.
                moveTo(15f, 13f)
                horizontalLineTo(7f)
            }
            // Upper line inside bubble
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Upper line at y 8, 10 units from x 7 to 17, two units longer than the lower one.
                moveTo(7f, 8f)
                horizontalLineTo(17f)
            }
        }.build()
