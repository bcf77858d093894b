/*
 * Builds a black pause icon, lazily and once, as two vertical rounded bars in a 16 by 16 viewport
 * with a matching 16 dp default size. Each bar is both filled and stroked in the same color, so
 * the one-unit stroke widens the filled shape by half a unit on every side.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Media player pause icon
 */
val CozyComponentIcons.MediaPlayerPause: ImageVector by lazy {
    CozyComponentIcons.getMediaPlayerPause(
        iconColor = Color.Black
    )
}

private fun CozyComponentIcons.getMediaPlayerPause(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "MediaPlayerPause",
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 16f,
        viewportHeight = 16f
    ).apply {
        // A group with no arguments adds no transform or clip, so both bars are drawn in plain
        // viewport units.
        group {
            // Even-odd differs from non-zero only where contours overlap; each path here holds one
            // simple contour, so the choice does not change the result.
            path(
                fill = SolidColor(iconColor),
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Companion.Round,
                strokeLineJoin = StrokeJoin.Companion.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.Companion.EvenOdd
            ) {
                // Right bar: 2 units wide (x 9.668 to 11.668) and y 4 to 12 with semicircular
                // ends; with the stroke it covers about x 9.168 to 12.168 and y 3.5 to 12.5.
                moveTo(10.668f, 12f)
                curveTo(10.116f, 12f, 9.668f, 11.552f, 9.668f, 11f)
                verticalLineTo(5f)
                curveTo(9.668f, 4.448f, 10.116f, 4f, 10.668f, 4f)
                curveTo(11.22f, 4f, 11.668f, 4.448f, 11.668f, 5f)
                verticalLineTo(11f)
                curveTo(11.668f, 11.552f, 11.22f, 12f, 10.668f, 12f)
                close()
            }
            path(
                fill = SolidColor(iconColor),
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Companion.Round,
                strokeLineJoin = StrokeJoin.Companion.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.Companion.EvenOdd
            ) {
                // Left bar mirrors the right one at x 4.332 to 6.332, leaving a gap of 3.336 units
                // that the stroke narrows to about 2.336.
                moveTo(5.33203f, 12f)
                curveTo(4.78f, 12f, 4.332f, 11.552f, 4.332f, 11f)
                verticalLineTo(5f)
                curveTo(4.332f, 4.448f, 4.78f, 4f, 5.332f, 4f)
                curveTo(5.884f, 4f, 6.332f, 4.448f, 6.332f, 5f)
                verticalLineTo(11f)
                curveTo(6.332f, 11.552f, 5.884f, 12f, 5.332f, 12f)
                close()
            }
        }
    }.build()
