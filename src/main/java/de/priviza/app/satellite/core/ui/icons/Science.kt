/*
 * Builds a 24-by-24 filled flask icon as a Compose ImageVector and exposes it as an extension
 * property on CozyComponentIcons, with black fixed as the color. The lazy delegate runs the
 * private builder once, on first read, and returns that same vector on every later read. One path
 * holds an outer silhouette and an inner inset, and the fill rule turns the inset into a hole.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

val CozyComponentIcons.Science: ImageVector by lazy {
    CozyComponentIcons.getScience(Color.Black)
}

private fun CozyComponentIcons.getScience(iconColor: Color): ImageVector {
    return ImageVector.Builder(
        name = "science",
        defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f
    ).apply {
        path(
            fill = SolidColor(iconColor),
            strokeLineMiter = 4f
        ) {
            moveTo(4.997f, 21f)
            curveTo(4.147f, 21f, 3.543f, 20.621f, 3.185f, 19.862f)
            curveTo(2.826f, 19.104f, 2.914f, 18.4f, 3.447f, 17.75f)
            lineTo(8.997f, 11f)
            verticalLineTo(5f)
            horizontalLineTo(7.997f)
            // These four curves round off the ends of the rim bar with a radius of 1 unit; the bar
            // spans x 7 to 17 and y 3 to 5.
            curveTo(7.714f, 5f, 7.476f, 4.904f, 7.285f, 4.713f)
            curveTo(7.093f, 4.521f, 6.997f, 4.283f, 6.997f, 4f)
            curveTo(6.997f, 3.717f, 7.093f, 3.479f, 7.285f, 3.287f)
            curveTo(7.476f, 3.096f, 7.714f, 3f, 7.997f, 3f)
            horizontalLineTo(15.997f)
            curveTo(16.281f, 3f, 16.518f, 3.096f, 16.71f, 3.287f)
            curveTo(16.901f, 3.479f, 16.997f, 3.717f, 16.997f, 4f)
            curveTo(16.997f, 4.283f, 16.901f, 4.521f, 16.71f, 4.713f)
            curveTo(16.518f, 4.904f, 16.281f, 5f, 15.997f, 5f)
            horizontalLineTo(14.997f)
            verticalLineTo(11f)
            lineTo(20.547f, 17.75f)
            curveTo(21.081f, 18.4f, 21.168f, 19.104f, 20.81f, 19.862f)
            curveTo(20.451f, 20.621f, 19.847f, 21f, 18.997f, 21f)
            horizontalLineTo(4.997f)
            close()
            // The inset winds the opposite way to the outer contour, so the default non-zero fill
            // rule leaves it empty and only a 2-unit wall remains, for example the neck from x 9
            // to 11 and the base from y 19 to 21.
            moveTo(4.997f, 19f)
            horizontalLineTo(18.997f)
            lineTo(12.997f, 11.7f)
            verticalLineTo(5f)
            horizontalLineTo(10.997f)
            verticalLineTo(11.7f)
            lineTo(4.997f, 19f)
            close()
        }
    }.build()
}
