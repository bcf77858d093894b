/*
 * Defines a filled icon as a lazily built extension property on CozyComponentIcons, built once in
 * black by a private builder. Its single path uses the path() defaults, so it has no stroke and
 * uses the NonZero fill rule. The path holds three subpaths: a diagonal outline running from
 * bottom left to top right, a narrow strip inside it that becomes a hole, and a tiny triangle that
 * shares two of the strip's corners.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Cached after the first read; all callers get the same black instance.
 */
public val CozyComponentIcons.Pencil: ImageVector by lazy {
  CozyComponentIcons.getPencil(Color.Black)
}

/**
 * The 20 by 20 viewport is drawn at a 24 dp default size, so one path unit spans 1.2 dp. Changing
 * either value rescales the whole drawing.
 */
private fun CozyComponentIcons.getPencil(iconColor: Color): ImageVector =
    Builder(name = "Pencil", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
        viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
      path(fill = SolidColor(iconColor)) {
        // Inner strip about 1.06 units wide, running at 45 degrees from (4.5, 15.5) to (13.375,
        // 7.688). Its shoelace area is about −17, while the outer outline's is about +75, so their
        // windings cancel under NonZero and the strip stays empty.
        moveTo(x = 4.5f, y = 15.5f)
        horizontalLineTo(x = 5.563f)
        lineTo(x = 13.375f, y = 7.688f)
        lineTo(x = 12.313f, y = 6.625f)
        lineTo(x = 4.5f, y = 14.438f)
        verticalLineTo(y = 15.5f)
        close()
        // Outer outline: a 45 degree band running from the rounded corner at (3, 17) to a rounded
        // top around (14.4, 3). It is closed at the bottom by an edge along y 17 from x 3.754 to
        // 5.559.
        moveTo(x = 3.754f, y = 17.0f)
        curveTo(x1 = 3.543f, y1 = 17.0f, x2 = 3.365f, y2 = 16.928f, x3 = 3.219f, y3 = 16.785f)
        curveTo(x1 = 3.073f, y1 = 16.642f, x2 = 3.0f, y2 = 16.465f, x3 = 3.0f, y3 = 16.254f)
        verticalLineTo(y = 14.444f)
        curveTo(x1 = 3.0f, y1 = 14.245f, x2 = 3.035f, y2 = 14.056f, x3 = 3.104f, y3 = 13.875f)
        curveTo(x1 = 3.174f, y1 = 13.694f, x2 = 3.285f, y2 = 13.528f, x3 = 3.438f, y3 = 13.375f)
        lineTo(x = 13.375f, y = 3.438f)
        curveTo(x1 = 13.528f, y1 = 3.285f, x2 = 13.693f, y2 = 3.174f, x3 = 13.872f, y3 = 3.104f)
        curveTo(x1 = 14.05f, y1 = 3.035f, x2 = 14.237f, y2 = 3.0f, x3 = 14.434f, y3 = 3.0f)
        curveTo(x1 = 14.631f, y1 = 3.0f, x2 = 14.819f, y2 = 3.035f, x3 = 15.0f, y3 = 3.104f)
        curveTo(x1 = 15.181f, y1 = 3.174f, x2 = 15.347f, y2 = 3.285f, x3 = 15.5f, y3 = 3.438f)
        lineTo(x = 16.563f, y = 4.5f)
        curveTo(x1 = 16.715f, y1 = 4.653f, x2 = 16.826f, y2 = 4.819f, x3 = 16.896f, y3 = 5.0f)
        curveTo(x1 = 16.965f, y1 = 5.181f, x2 = 17.0f, y2 = 5.365f, x3 = 17.0f, y3 = 5.553f)
        curveTo(x1 = 17.0f, y1 = 5.754f, x2 = 16.965f, y2 = 5.945f, x3 = 16.895f, y3 = 6.127f)
        curveTo(x1 = 16.826f, y1 = 6.308f, x2 = 16.715f, y2 = 6.475f, x3 = 16.563f, y3 = 6.625f)
        lineTo(x = 6.625f, y = 16.563f)
        curveTo(x1 = 6.472f, y1 = 16.715f, x2 = 6.306f, y2 = 16.826f, x3 = 6.126f, y3 = 16.896f)
        curveTo(x1 = 5.946f, y1 = 16.965f, x2 = 5.757f, y2 = 17.0f, x3 = 5.559f, y3 = 17.0f)
        horizontalLineTo(x = 3.754f)
        close()
        // The three points lie almost on one line, with the first near the midpoint of the other
        // two, so this subpath encloses only about 0.01 square units.
        moveTo(x = 12.834f, y = 7.166f)
        lineTo(x = 12.313f, y = 6.625f)
        lineTo(x = 13.375f, y = 7.688f)
        lineTo(x = 12.834f, y = 7.166f)
        close()
      }
    }
        .build()
