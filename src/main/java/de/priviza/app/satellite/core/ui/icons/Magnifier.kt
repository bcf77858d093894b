/*
 * Builds a black magnifier icon, lazily and once, as two stroked outlines with no fill: a lens
 * ring and a handle. Both paths use a 1.5-unit round-capped stroke in a 24-unit viewport.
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
 * Magnifier icon
 */
val CozyComponentIcons.Magnifier: ImageVector by lazy {
    CozyComponentIcons.getMagnifier(
        iconColor = Color.Black
    )
}

private fun CozyComponentIcons.getMagnifier(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Magnifier",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // A null fill leaves the lens interior transparent; only the stroke is drawn.
        path(
            fill = null,
            strokeLineWidth = 1.5f,
            stroke = SolidColor(iconColor),
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero
        ) {
            // Lens: four cubic curves approximate a circle centered near (9.97, 9.80) with radius
            // about 5.97; the path is not closed but ends where it starts.
            moveTo(14.1931f, 5.58187f)
            curveTo(16.525f, 7.9137f, 16.525f, 11.6943f, 14.1931f, 14.0261f)
            curveTo(11.8613f, 16.358f, 8.0807f, 16.358f, 5.7489f, 14.0261f)
            curveTo(3.417f, 11.6943f, 3.417f, 7.9137f, 5.7489f, 5.5819f)
            curveTo(8.0807f, 3.25f, 11.8613f, 3.25f, 14.1931f, 5.5819f)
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
            // Handle: one straight segment from the lens edge at (14.15, 14.06) to (20, 19.99);
            // the round caps add a half disc of radius 0.75 at both open ends.
            moveTo(14.15f, 14.0601f)
            lineTo(20f, 19.9901f)
        }
    }.build()
