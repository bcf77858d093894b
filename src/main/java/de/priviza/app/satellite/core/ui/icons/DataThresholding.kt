/*
 * Builds a 24 by 24 black-filled image once, on the first read of the lazy property, and returns
 * that same ImageVector on every later read. Two filled paths go into it: a rounded-square frame
 * whose lower band is split into slanted bars, and a closed zigzag band inside the frame.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

public val CozyComponentIcons.DataThresholding: ImageVector by lazy {
    CozyComponentIcons.getDataThresholding(iconColor = Color.Black)
}

private fun CozyComponentIcons.getDataThresholding(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "DataThresholding",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            strokeLineWidth = 0f,
            fill = SolidColor(iconColor),
        ) {
            // The outer square runs from 3 to 21 with corners of radius 2. Each corner curve has
            // its control points 1.1 in from the ends, about 0.55 of the radius.
            moveTo(19.0f, 3.0f)
            horizontalLineTo(5.0f)
            curveTo(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
            verticalLineTo(19.0f)
            curveTo(3.0f, 20.1f, 3.9f, 21.0f, 5.0f, 21.0f)
            horizontalLineTo(19.0f)
            curveTo(20.1f, 21.0f, 21.0f, 20.1f, 21.0f, 19.0f)
            verticalLineTo(5.0f)
            curveTo(21.0f, 3.9f, 20.1f, 3.0f, 19.0f, 3.0f)
            close()
            // This corner triangle and the large contour after it both wind opposite to the outer
            // square, so they are cut out. The strips left between them are the bars from y 16 to
            // 19, all at 45 degrees.
            moveTo(19.0f, 19.0f)
            horizontalLineTo(17.27f)
            lineTo(19.0f, 17.27f)
            verticalLineTo(19.0f)
            close()
            moveTo(19.0f, 16.0f)
            horizontalLineTo(18.15f)
            lineTo(15.15f, 19.0f)
            horizontalLineTo(13.53f)
            lineTo(16.53f, 16.0f)
            horizontalLineTo(14.41f)
            lineTo(11.41f, 19.0f)
            horizontalLineTo(9.8f)
            lineTo(12.8f, 16.0f)
            horizontalLineTo(10.68f)
            lineTo(7.68f, 19.0f)
            horizontalLineTo(5.84f)
            lineTo(8.84f, 16.0f)
            horizontalLineTo(6.72f)
            lineTo(5.0f, 17.72f)
            verticalLineTo(5.0f)
            horizontalLineTo(19.0f)
            verticalLineTo(16.0f)
            close()
        }
        path(
            strokeLineWidth = 0f,
            fill = SolidColor(iconColor),
        ) {
            // The band is traced as a closed outline of both edges because no stroke is set. Its
            // parallel edges lie on x + y = 21.67 and x + y = 18.84, which makes the band about 2
            // thick.
            moveTo(10.67f, 11.0f)
            lineTo(12.67f, 13.0f)
            lineTo(17.75f, 7.91f)
            lineTo(16.34f, 6.5f)
            lineTo(12.67f, 10.17f)
            lineTo(10.67f, 8.17f)
            lineTo(6.25f, 12.59f)
            lineTo(7.66f, 14.0f)
            lineTo(10.67f, 11.0f)
            close()
        }
    }.build()
