/*
 * Builds a plus sign from two stroked lines as an ImageVector and exposes it through the Plus
 * extension on CozyComponentIcons. The lazy plusIcon value builds it once on first read, always in
 * black.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

private val plusIcon by lazy {
    CozyComponentIcons.buildPlus(Color.Black)
}

val CozyComponentIcons.Plus: ImageVector
    get() {
        return plusIcon
    }

private fun CozyComponentIcons.buildPlus(tintColor: Color): ImageVector {
    // Unlike the filled icons, both paths set fill to null and draw only a 2-unit stroke in the
    // given color. The stroke settings are repeated because each addPath call takes its own.
    return ImageVector.Builder(
        name = "Plus",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).addPath(
        pathData = PathBuilder().apply {
            // Horizontal bar from x 7 to 17 at y 12. Round caps add half the width, 1 unit, at
            // each end, so the ink spans x 6 to 18.
            moveTo(7f, 12f)
            horizontalLineTo(17f)
        }.nodes,
        fill = null,
        fillAlpha = 1f,
        stroke = SolidColor(tintColor),
        strokeAlpha = 1f,
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 1f,
        pathFillType = PathFillType.NonZero,
    ).addPath(
        pathData = PathBuilder().apply {
            // Vertical bar from y 17 up to 7 at x 12; it crosses the first bar at the center (12,
            // 12).
            moveTo(12f, 17f)
            verticalLineTo(7f)
        }.nodes,
        fill = null,
        fillAlpha = 1f,
        stroke = SolidColor(tintColor),
        strokeAlpha = 1f,
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 1f,
        pathFillType = PathFillType.NonZero,
    ).build()
}
