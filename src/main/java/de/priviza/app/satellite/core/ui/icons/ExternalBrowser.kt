/*
 * Builds a lazily created, shared 15 dp icon of an open box with an arrow leaving its top-right
 * corner, filled in black. One path holds two subpaths, the frame and the arrow, filled with the
 * even-odd rule.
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

public val CozyComponentIcons.ExternalBrowser: ImageVector by lazy {
    CozyComponentIcons.getExternalBrowser(iconColor = Color.Black)
}

private fun CozyComponentIcons.getExternalBrowser(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "ExternalBrowser",
        defaultWidth = 15.dp,
        defaultHeight = 15.dp,
        viewportWidth = 15f,
        viewportHeight = 15f,
    ).apply {
        // Only a fill is set, so the stroke width, cap, join and miter values have no visible
        // effect. If the subpaths were reshaped to overlap, even-odd filling would leave the
        // overlap empty.
        path(
            fill = SolidColor(iconColor),
            strokeLineWidth = 1f,
            fillAlpha = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // The frame is a 1-unit band from 2 to 13 on both axes. It stops at x 7 along the top
            // and at y 8 on the right, each end rounded with radius 0.5, which leaves the gap for
            // the arrow.
            moveTo(3f, 2f)
            curveTo(2.4477f, 2f, 2f, 2.4477f, 2f, 3f)
            verticalLineTo(12f)
            curveTo(2f, 12.5523f, 2.4477f, 13f, 3f, 13f)
            horizontalLineTo(12f)
            curveTo(12.5523f, 13f, 13f, 12.5523f, 13f, 12f)
            verticalLineTo(8.5f)
            curveTo(13f, 8.2239f, 12.7761f, 8f, 12.5f, 8f)
            curveTo(12.2239f, 8f, 12f, 8.2239f, 12f, 8.5f)
            verticalLineTo(12f)
            horizontalLineTo(3f)
            verticalLineTo(3f)
            lineTo(6.5f, 3f)
            curveTo(6.7761f, 3f, 7f, 2.7761f, 7f, 2.5f)
            curveTo(7f, 2.2239f, 6.7761f, 2f, 6.5f, 2f)
            horizontalLineTo(3f)
            close()
            // The arrow starts at its tip near (13, 2). The shaft edges lie on x + y = 15.7071 and
            // x + y = 14.2929, which are 1.4142 / √2 = 1 unit apart, so the shaft matches the
            // frame's thickness.
            moveTo(12.8536f, 2.14645f)
            curveTo(12.9015f, 2.1944f, 12.9377f, 2.2496f, 12.9621f, 2.3086f)
            curveTo(12.9861f, 2.3667f, 12.9996f, 2.4303f, 13f, 2.497f)
            lineTo(13f, 2.5f)
            verticalLineTo(2.50049f)
            verticalLineTo(5.5f)
            curveTo(13f, 5.7761f, 12.7761f, 6f, 12.5f, 6f)
            curveTo(12.2239f, 6f, 12f, 5.7761f, 12f, 5.5f)
            verticalLineTo(3.70711f)
            lineTo(6.85355f, 8.85355f)
            curveTo(6.6583f, 9.0488f, 6.3417f, 9.0488f, 6.1464f, 8.8536f)
            curveTo(5.9512f, 8.6583f, 5.9512f, 8.3417f, 6.1464f, 8.1464f)
            lineTo(11.2929f, 3f)
            horizontalLineTo(9.5f)
            curveTo(9.2239f, 3f, 9f, 2.7761f, 9f, 2.5f)
            curveTo(9f, 2.2239f, 9.2239f, 2f, 9.5f, 2f)
            horizontalLineTo(12.4999f)
            horizontalLineTo(12.5f)
            curveTo(12.5678f, 2f, 12.6324f, 2.0135f, 12.6914f, 2.0379f)
            curveTo(12.7504f, 2.0623f, 12.8056f, 2.0985f, 12.8536f, 2.1465f)
            close()
        }
    }.build()
