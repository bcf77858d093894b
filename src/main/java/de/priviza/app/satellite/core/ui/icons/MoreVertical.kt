/*
 * Builds a black vertical three-dot menu icon, lazily and once, from three identical stroked
 * paths, each a tiny circle of radius about 0.5 centered at x 12. The dots sit at y 6, 12 and 18,
 * six units apart. No path has a fill; the 1.5-unit stroke alone turns each small ring into a
 * solid dot.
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
 * MoreVertical icon
 */
val CozyComponentIcons.MoreVertical: ImageVector by lazy {
    CozyComponentIcons.getMoreVertical(
        iconColor = Color.Black
    )
}

private fun CozyComponentIcons.getMoreVertical(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "MoreVertical",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // A 1.5 stroke on a ring of radius 0.5 reaches 0.75 inward, past the center, so the ring
        // renders as a filled disc of radius about 1.25 (0.5 + 0.75), roughly 2.5 units across.
        path(
            fill = null,
            strokeLineWidth = 1.5f,
            stroke = SolidColor(iconColor),
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero
        ) {
            // Bottom dot around (12, 18): four curves pass through points at y 17.502 and 18.5024
            // and end where they started.
            moveTo(11.9953f, 17.502f)
            curveTo(11.7202f, 17.502f, 11.4951f, 17.727f, 11.4981f, 18.0022f)
            curveTo(11.4981f, 18.2773f, 11.7232f, 18.5024f, 11.9983f, 18.5024f)
            curveTo(12.2734f, 18.5024f, 12.4985f, 18.2773f, 12.4985f, 18.0022f)
            curveTo(12.4985f, 17.727f, 12.2734f, 17.502f, 11.9953f, 17.502f)
        }

        path(
            fill = null,
            strokeLineWidth = 1.5f,
            stroke = SolidColor(iconColor),
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero
        ) {
            // Middle dot: the same curve shape shifted up by six units to center near (12, 12).
            moveTo(11.9953f, 11.5f)
            curveTo(11.7202f, 11.5f, 11.4951f, 11.7251f, 11.4981f, 12.0002f)
            curveTo(11.4981f, 12.2753f, 11.7232f, 12.5004f, 11.9983f, 12.5004f)
            curveTo(12.2734f, 12.5004f, 12.4985f, 12.2753f, 12.4985f, 12.0002f)
            curveTo(12.4985f, 11.7251f, 12.2734f, 11.5f, 11.9953f, 11.5f)
        }

        path(
            fill = null,
            strokeLineWidth = 1.5f,
            stroke = SolidColor(iconColor),
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero
        ) {
            // Top dot, centered near (12, 6); moving any dot means shifting every y value in its
            // path by the same amount so its shape stays round.
            moveTo(11.9953f, 5.49707f)
            curveTo(11.7202f, 5.4971f, 11.4951f, 5.7222f, 11.4981f, 5.9973f)
            curveTo(11.4981f, 6.2724f, 11.7232f, 6.4975f, 11.9983f, 6.4975f)
            curveTo(12.2734f, 6.4975f, 12.4985f, 6.2724f, 12.4985f, 5.9973f)
            curveTo(12.4985f, 5.7222f, 12.2734f, 5.4971f, 11.9953f, 5.4971f)
        }
    }.build()
