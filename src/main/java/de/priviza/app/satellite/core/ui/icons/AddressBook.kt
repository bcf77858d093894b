/*
 * Builds a 24 by 24 outline vector from ten stroked, unfilled paths and exposes it as a lazily
 * created extension property on CozyComponentIcons. The first read runs the private builder with
 * black as the stroke colour and caches the resulting ImageVector for all later reads. Every path
 * uses the same stroke: width 1.5, round caps and bevel joins. Because fill is null, the even-odd
 * fill type has no visible effect.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The delegate is shared by every receiver, so the builder runs only once per process.
 */
val CozyComponentIcons.AddressBook: ImageVector by lazy {
    CozyComponentIcons.getAddressBook(
        iconColor = Color.Black,
    )
}

/**
 * The receiver only serves as a namespace, and the body never reads it.
 */
@Suppress("UnusedReceiverParameter")
private fun CozyComponentIcons.getAddressBook(
    iconColor: Color,
): ImageVector =
    ImageVector.Builder(
        name = "AddressBook",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // A round cap reaches 0.75, half the 1.5 stroke width, past each endpoint. This diagonal
        // from (3, 12) to (5, 11) therefore paints from x 2.25 to 5.75.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(3f, 12f)
            lineTo(5f, 11f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // This vertical is paired with the diagonal above. It runs at x 4, from y 13 up to
            // 11.5.
            moveTo(4f, 13f)
            verticalLineTo(11.5f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // The same two-stroke mark repeats 4 units lower. It appears again 4 units higher
            // further down, giving marks around y 8, 12 and 16.
            moveTo(3f, 16f)
            lineTo(5f, 15f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(4f, 17f)
            verticalLineTo(15.5f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(3f, 8f)
            lineTo(5f, 7f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(4f, 9f)
            verticalLineTo(7.5f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // A full-height divider runs at x 8 from y 3 to y 21.
            moveTo(8f, 3f)
            verticalLineTo(21f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // Two horizontal lines, each 4 units long, run from x 12 to x 16 at y 8 and y 12.
            moveTo(12f, 8f)
            horizontalLineTo(16f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(12f, 12f)
            horizontalLineTo(16f)
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // This outline is left open. From (4, 19.5) it goes down, rounds a bottom-left corner
            // of radius 1, crosses the bottom, rounds two right-hand corners of radius 2, crosses
            // the top, and ends at (4, 4.5).
            moveTo(4f, 19.5f)
            verticalLineTo(20f)
            // Corner control points sit 0.552 of the radius from each end: 0.552 for radius 1
            // here, and 1.105 for the radius 2 corners on the right.
            curveTo(4f, 20.552f, 4.448f, 21f, 5f, 21f)
            horizontalLineTo(18f)
            curveTo(19.105f, 21f, 20f, 20.105f, 20f, 19f)
            verticalLineTo(5f)
            curveTo(20f, 3.895f, 19.105f, 3f, 18f, 3f)
            horizontalLineTo(5f)
            curveTo(4.448f, 3f, 4f, 3.448f, 4f, 4f)
            // With round caps, the two ends of this stroke reach y 5.25 and 18.75. The gap left on
            // x 4 between those values is where the three marks sit.
            verticalLineTo(4.5f)
        }
    }.build()
