/*
 * Builds a lazily created, shared exclamation mark from two round-capped black strokes, a vertical
 * bar and a dot below it, inside a plain group.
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

public val CozyComponentIcons.ExclamationMark: ImageVector by lazy {
    CozyComponentIcons.getExclamationMark(iconColor = Color.Black)
}

/**
 * The 41-unit viewport is scaled to 32 dp, a factor of about 0.78, so the 3.77-unit stroke renders
 * near 2.9 dp at default size.
 */
private fun CozyComponentIcons.getExclamationMark(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "ExclamationMark",
        defaultWidth = 32.dp,
        defaultHeight = 32.dp,
        viewportWidth = 41f,
        viewportHeight = 41f,
    ).apply {
        group {
            path(
                stroke = SolidColor(iconColor),
                strokeLineWidth = 3.76923f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Vertical bar at x ≈ 20.5 from y 21.52 up to 11.31. The round caps extend it by
                // half the stroke width, about 1.88 units, past each end.
                moveTo(20.5013f, 21.5208f)
                verticalLineTo(11.3125f)
            }
            path(
                stroke = SolidColor(iconColor),
                strokeLineWidth = 3.76923f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The dot is a tiny loop of four curves, radius about 0.51, around (20.5, 29.18).
                // The thick round stroke covers it completely, so it shows as a solid dot roughly
                // 4.8 units wide without any fill.
                moveTo(20.4993f, 28.6667f)
                curveTo(20.2175f, 28.6667f, 19.9889f, 28.8953f, 19.9909f, 29.1771f)
                curveTo(19.9909f, 29.4588f, 20.2196f, 29.6875f, 20.5013f, 29.6875f)
                curveTo(20.7831f, 29.6875f, 21.0117f, 29.4588f, 21.0117f, 29.1771f)
                curveTo(21.0117f, 28.8953f, 20.7831f, 28.6667f, 20.4993f, 28.6667f)
            }
        }
    }.build()
