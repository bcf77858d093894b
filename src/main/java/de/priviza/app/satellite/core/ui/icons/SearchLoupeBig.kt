/*
 * Builds a 24-by-24 stroked magnifying-glass icon as a Compose ImageVector, exposed lazily on
 * CozyComponentIcons with black fixed as the stroke color. It draws two stroke-only paths that
 * share a 1.5-unit width and round caps and joins: a ring made of four cubic curves and a straight
 * handle.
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

val CozyComponentIcons.SearchLoupe: ImageVector by lazy {
    CozyComponentIcons.getSearchLoupe(Color.Black)
}


private fun CozyComponentIcons.getSearchLoupe(iconColor: Color): ImageVector {
    return ImageVector.Builder(
        name = "SearchLoupe",
        defaultHeight = 24.dp,
        defaultWidth = 24.dp,
        viewportHeight = 24f,
        viewportWidth = 24f
    )
        .apply {
            path(
                fill = null,
                stroke = SolidColor(iconColor),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.Companion.NonZero
            ) {
                // Magnifying glass circle
                moveTo(15.7138f, 6.8382f)
                // Each curve covers a quarter turn from one diagonal point to the next, around the
                // center (11.276, 11.276) at a radius of about 6.28.
                curveTo(18.1647f, 9.2891f, 18.1647f, 13.2629f, 15.7138f, 15.7138f)
                curveTo(13.2629f, 18.1647f, 9.2891f, 18.1647f, 6.8382f, 15.7138f)
                curveTo(4.3873f, 13.2629f, 4.3873f, 9.2891f, 6.8382f, 6.8382f)
                // The ring ends where it began without close(), so its two round caps overlap at
                // that point.
                curveTo(9.2891f, 4.3873f, 13.2629f, 4.3873f, 15.7138f, 6.8382f)

            }
            path(
                fill = null,
                stroke = SolidColor(iconColor),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.Companion.NonZero
            ) {
            // Magnifying glass handle
            moveTo(19f, 19f)
            // The handle ends at (15.71, 15.71), the ring's lower-right diagonal point, so the
            // line meets the circle without a gap.
            lineTo(15.71f, 15.71f)
        }
    }.build()
}
