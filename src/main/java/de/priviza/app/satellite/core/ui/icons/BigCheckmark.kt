/*
 * Builds a vector from two stroked line segments that meet at their lower ends, once, with
 * Color.Black, and returns the cached instance through an extension property on
 * CozyComponentIcons.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private val bigCheckmarkIcon: ImageVector by lazy {
    CozyComponentIcons.buildBigCheckmark(Color.Black)
}

public val CozyComponentIcons.BigCheckmark: ImageVector
    get() = bigCheckmarkIcon

private fun CozyComponentIcons.buildBigCheckmark(iconColor: Color): ImageVector {
    // The 37-unit viewport is scaled to 24 dp, so one unit is about 0.65 dp and the 3.13732-unit
    // stroke draws about 2.03 dp wide.
    return ImageVector.Builder(
        name = "BigCheckmark",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 37f,
        viewportHeight = 37f
    ).apply {
        group(
            clipPathData = EmptyPath,
            scaleX = 1f,
            scaleY = 1f
        ) {
            // Nothing is filled; the color is used only for the stroke. The two legs are separate
            // paths, so the round join has no corner to act on. Their round caps overlap where the
            // legs end about 0.14 units apart, near (16.25, 21.83), and that overlap forms the
            // rounded corner.
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 3.13732f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                // Short leg: 3.481 units right and 3.481 units down, a 45 degree slope.
                moveTo(12.7225f, 18.302f)
                lineTo(16.2035f, 21.783f)
            }
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 1f,
                strokeLineWidth = 3.13732f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                // Long leg: 7.571 units left and 7.571 units down, the opposite 45 degree slope.
                moveTo(23.875f, 14.3066f)
                lineTo(16.304f, 21.8776f)
            }
        }
    }.build()
}
