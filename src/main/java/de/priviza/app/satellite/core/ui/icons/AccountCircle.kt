/*
 * Builds a 24 by 24 black vector from two filled paths and exposes it as a lazily created
 * extension property on CozyComponentIcons. The first read runs the private builder, and every
 * later read returns that same ImageVector. Each path starts with an outer shape and adds inner
 * subpaths wound the opposite way, so the default nonzero fill rule turns those inner shapes into
 * holes.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The lazy delegate belongs to this top-level property rather than to any receiver, so every
 * access shares one vector.
 */
val CozyComponentIcons.AccountCircle: ImageVector by lazy {
    CozyComponentIcons.getAccountCircle(
        iconColor = Color.Black,
    )
}

@Suppress("UnusedReceiverParameter")
private fun CozyComponentIcons.getAccountCircle(
    iconColor: Color,
): ImageVector =
    ImageVector.Builder(
        name = "account_circle",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType,
        ) {
            // Four cubic curves trace a circle of radius 10 around (12, 12), going top, left,
            // bottom, right. Each control point sits 5.52 from its end, which is 0.552 of the
            // radius, the usual Bézier circle approximation.
            moveTo(12f, 2f)
            curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
            curveTo(2f, 17.52f, 6.48f, 22f, 12f, 22f)
            curveTo(17.52f, 22f, 22f, 17.52f, 22f, 12f)
            curveTo(22f, 6.48f, 17.52f, 2f, 12f, 2f)
            close()
            // This lens spans y 17 to 20 and runs top then right, the opposite direction to the
            // outer circle, so it is cut out.
            moveTo(7.35f, 18.5f)
            curveTo(8.66f, 17.56f, 10.26f, 17f, 12f, 17f)
            curveTo(13.74f, 17f, 15.34f, 17.56f, 16.65f, 18.5f)
            curveTo(15.34f, 19.44f, 13.74f, 20f, 12f, 20f)
            curveTo(10.26f, 20f, 8.66f, 19.44f, 7.35f, 18.5f)
            close()
            // Radius-8 arcs, closed at the bottom by a curve that rises to y 15, are also wound
            // opposite to the outer circle. That leaves a ring 2 units wide around the top and
            // sides and a solid band below the curve, with the lens removed from it.
            moveTo(18.14f, 17.12f)
            curveTo(16.45f, 15.8f, 14.32f, 15f, 12f, 15f)
            curveTo(9.68f, 15f, 7.55f, 15.8f, 5.86f, 17.12f)
            curveTo(4.7f, 15.73f, 4f, 13.95f, 4f, 12f)
            curveTo(4f, 7.58f, 7.58f, 4f, 12f, 4f)
            curveTo(16.42f, 4f, 20f, 7.58f, 20f, 12f)
            curveTo(20f, 13.95f, 19.3f, 15.73f, 18.14f, 17.12f)
            close()
        }
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType,
        ) {
            // This second path is filled on its own, so its winding never mixes with the first. A
            // radius 3.5 circle around (12, 9.5) holds a radius 1.5 circle wound the other way,
            // which leaves a ring 2 units wide.
            moveTo(12f, 6f)
            curveTo(10.07f, 6f, 8.5f, 7.57f, 8.5f, 9.5f)
            curveTo(8.5f, 11.43f, 10.07f, 13f, 12f, 13f)
            curveTo(13.93f, 13f, 15.5f, 11.43f, 15.5f, 9.5f)
            curveTo(15.5f, 7.57f, 13.93f, 6f, 12f, 6f)
            close()
            moveTo(12f, 11f)
            curveTo(11.17f, 11f, 10.5f, 10.33f, 10.5f, 9.5f)
            curveTo(10.5f, 8.67f, 11.17f, 8f, 12f, 8f)
            curveTo(12.83f, 8f, 13.5f, 8.67f, 13.5f, 9.5f)
            curveTo(13.5f, 10.33f, 12.83f, 11f, 12f, 11f)
            close()
        }
    }.build()
