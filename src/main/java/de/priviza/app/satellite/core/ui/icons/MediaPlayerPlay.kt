/*
 * Builds a black play icon, lazily and once, as a single rounded triangle pointing right inside a
 * 24-unit viewport. The triangle is filled and stroked in the same color, and the 1.5-unit stroke
 * grows it by 0.75 on each side.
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
 * Media player play icon
 */
val CozyComponentIcons.MediaPlayerPlay: ImageVector by lazy {
    CozyComponentIcons.getMediaPlayerPlay(
        iconColor = Color.Black
    )
}

private fun CozyComponentIcons.getMediaPlayerPlay(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "MediaPlayerPlay",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // The group takes no arguments, so it applies no transform to the triangle.
        group {
            path(
                fill = SolidColor(iconColor),
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Companion.Round,
                strokeLineJoin = StrokeJoin.Companion.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.Companion.EvenOdd
            ) {
                // Straight edges run between the corners and cubic curves round them off; the
                // shape spans about x 9.81 to 15.31 and y 8.76 to 15.24, with the tip curve
                // reaching x 15.31 at y 12.
                moveTo(10.9406f, 9.05783f)
                lineTo(14.8226f, 11.3538f)
                curveTo(15.3136f, 11.6438f, 15.3136f, 12.3548f, 14.8226f, 12.6448f)
                lineTo(10.9406f, 14.9408f)
                curveTo(10.4406f, 15.2368f, 9.8086f, 14.8758f, 9.8086f, 14.2948f)
                verticalLineTo(9.70383f)
                curveTo(9.8086f, 9.1228f, 10.4406f, 8.7618f, 10.9406f, 9.0578f)
                close()
            }
        }
    }.build()
