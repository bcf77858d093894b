/*
 * Defines a filled 24 by 24 icon as a lazily built extension property on CozyComponentIcons, built
 * once in black by a private builder. The builder places one NonZero path inside two nested groups
 * and fills it with no stroke. The path holds eleven closed subpaths: two thick rounded frames,
 * each the 180 degree rotation of the other about (12, 12); two small rectangles in each frame's
 * solid bands; and three round dots along y = 12. Whether a subpath shows as filled or as a hole
 * depends only on the direction it is traced in, so the point order of every subpath matters.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Cached after the first read; all callers share one black ImageVector.
 */
public val CozyComponentIcons.P2P: ImageVector by lazy {
  CozyComponentIcons.getP2P(Color.Black)
}

/**
 * The viewport equals the 24 dp default size, so one path unit is one dp at that size.
 */
private fun CozyComponentIcons.getP2P(iconColor: Color): ImageVector =
    Builder(name = "p2p", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
        viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      // Both groups keep the default pivot, rotation, scale and translation and have no clip path,
      // so they apply no transform and the path draws in plain viewport units.
      group {
        group {
          path(fill = SolidColor(iconColor), stroke = null, strokeLineWidth = 1.0f,
              strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
              pathFillType = NonZero) {
            // Left frame: a radius 2 rounded rectangle from (2, 2) to (11, 20), traced clockwise
            // on screen. Its right side is cut inward along x 9 and x 4. The solid parts are a top
            // band down to y 7, a bottom band from y 15, a 2 unit wall on the left, and a 2 by 2
            // stub at x 9 to 11, y 7 to 9.
            moveTo(x = 4.0f, y = 20.0f)
            curveTo(x1 = 3.45f, y1 = 20.0f, x2 = 2.9792f, y2 = 19.8042f, x3 = 2.5875f, y3 = 19.4125f)
            curveTo(x1 = 2.1958f, y1 = 19.0208f, x2 = 2.0f, y2 = 18.55f, x3 = 2.0f, y3 = 18.0f)
            verticalLineTo(y = 4.0f)
            curveTo(x1 = 2.0f, y1 = 3.45f, x2 = 2.1958f, y2 = 2.9792f, x3 = 2.5875f, y3 = 2.5875f)
            curveTo(x1 = 2.9792f, y1 = 2.1958f, x2 = 3.45f, y2 = 2.0f, x3 = 4.0f, y3 = 2.0f)
            horizontalLineTo(x = 9.0f)
            curveTo(x1 = 9.55f, y1 = 2.0f, x2 = 10.0208f, y2 = 2.1958f, x3 = 10.4125f, y3 = 2.5875f)
            curveTo(x1 = 10.8042f, y1 = 2.9792f, x2 = 11.0f, y2 = 3.45f, x3 = 11.0f, y3 = 4.0f)
            verticalLineTo(y = 9.0f)
            horizontalLineTo(x = 9.0f)
            verticalLineTo(y = 7.0f)
            horizontalLineTo(x = 4.0f)
            verticalLineTo(y = 15.0f)
            horizontalLineTo(x = 11.0f)
            verticalLineTo(y = 18.0f)
            curveTo(x1 = 11.0f, y1 = 18.55f, x2 = 10.8042f, y2 = 19.0208f, x3 = 10.4125f, y3 = 19.4125f)
            curveTo(x1 = 10.0208f, y1 = 19.8042f, x2 = 9.55f, y2 = 20.0f, x3 = 9.0f, y3 = 20.0f)
            horizontalLineTo(x = 4.0f)
            close()
            // Right frame: the left frame turned 180 degrees about (12, 12), so each point (x, y)
            // maps to (24 − x, 24 − y); for example, (4, 20) maps to (20, 4). It is traced in the
            // same clockwise sense, so it fills.
            moveTo(x = 15.0f, y = 22.0f)
            curveTo(x1 = 14.45f, y1 = 22.0f, x2 = 13.9792f, y2 = 21.8042f, x3 = 13.5875f, y3 = 21.4125f)
            curveTo(x1 = 13.1958f, y1 = 21.0208f, x2 = 13.0f, y2 = 20.55f, x3 = 13.0f, y3 = 20.0f)
            verticalLineTo(y = 15.0f)
            horizontalLineTo(x = 15.0f)
            verticalLineTo(y = 17.0f)
            horizontalLineTo(x = 20.0f)
            verticalLineTo(y = 9.0f)
            horizontalLineTo(x = 13.0f)
            verticalLineTo(y = 6.0f)
            curveTo(x1 = 13.0f, y1 = 5.45f, x2 = 13.1958f, y2 = 4.9792f, x3 = 13.5875f, y3 = 4.5875f)
            curveTo(x1 = 13.9792f, y1 = 4.1958f, x2 = 14.45f, y2 = 4.0f, x3 = 15.0f, y3 = 4.0f)
            horizontalLineTo(x = 20.0f)
            curveTo(x1 = 20.55f, y1 = 4.0f, x2 = 21.0208f, y2 = 4.1958f, x3 = 21.4125f, y3 = 4.5875f)
            curveTo(x1 = 21.8042f, y1 = 4.9792f, x2 = 22.0f, y2 = 5.45f, x3 = 22.0f, y3 = 6.0f)
            verticalLineTo(y = 20.0f)
            curveTo(x1 = 22.0f, y1 = 20.55f, x2 = 21.8042f, y2 = 21.0208f, x3 = 21.4125f, y3 = 21.4125f)
            curveTo(x1 = 21.0208f, y1 = 21.8042f, x2 = 20.55f, y2 = 22.0f, x3 = 20.0f, y3 = 22.0f)
            horizontalLineTo(x = 15.0f)
            close()
            // A 5 by 1 rectangle in the left frame's bottom band, traced counterclockwise on
            // screen. Under NonZero its winding cancels the frame's, so it shows as a slot;
            // tracing it the other way would leave it filled.
            moveTo(x = 4.0f, y = 17.0f)
            verticalLineTo(y = 18.0f)
            horizontalLineTo(x = 9.0f)
            verticalLineTo(y = 17.0f)
            horizontalLineTo(x = 4.0f)
            close()
            // Rotated copies of the left slots: this one at y 19 to 20 matches y 4 to 5, and the
            // later one at y 6 to 7 matches y 17 to 18. All of them are counterclockwise, so each
            // cuts a hole.
            moveTo(x = 15.0f, y = 19.0f)
            verticalLineTo(y = 20.0f)
            horizontalLineTo(x = 20.0f)
            verticalLineTo(y = 19.0f)
            horizontalLineTo(x = 15.0f)
            close()
            // The matching counterclockwise slot in the left frame's top band, spanning y 4 to 5.
            moveTo(x = 4.0f, y = 5.0f)
            horizontalLineTo(x = 9.0f)
            verticalLineTo(y = 4.0f)
            horizontalLineTo(x = 4.0f)
            verticalLineTo(y = 5.0f)
            close()
            moveTo(x = 15.0f, y = 7.0f)
            horizontalLineTo(x = 20.0f)
            verticalLineTo(y = 6.0f)
            horizontalLineTo(x = 15.0f)
            verticalLineTo(y = 7.0f)
            close()
            // Dots of radius 1 centred at (8, 12), (12, 12) and (16, 12), each built from eight
            // cubic curves of an eighth turn. They run clockwise like the frames. The outer two
            // sit in the open middle of each frame (x 4 to 11 and x 13 to 20, between y 9 and 15),
            // so all three fill.
            moveTo(x = 8.0f, y = 13.0f)
            curveTo(x1 = 7.7167f, y1 = 13.0f, x2 = 7.4792f, y2 = 12.9042f, x3 = 7.2875f, y3 = 12.7125f)
            curveTo(x1 = 7.0958f, y1 = 12.5208f, x2 = 7.0f, y2 = 12.2833f, x3 = 7.0f, y3 = 12.0f)
            curveTo(x1 = 7.0f, y1 = 11.7167f, x2 = 7.0958f, y2 = 11.4792f, x3 = 7.2875f, y3 = 11.2875f)
            curveTo(x1 = 7.4792f, y1 = 11.0958f, x2 = 7.7167f, y2 = 11.0f, x3 = 8.0f, y3 = 11.0f)
            curveTo(x1 = 8.2833f, y1 = 11.0f, x2 = 8.5208f, y2 = 11.0958f, x3 = 8.7125f, y3 = 11.2875f)
            curveTo(x1 = 8.9042f, y1 = 11.4792f, x2 = 9.0f, y2 = 11.7167f, x3 = 9.0f, y3 = 12.0f)
            curveTo(x1 = 9.0f, y1 = 12.2833f, x2 = 8.9042f, y2 = 12.5208f, x3 = 8.7125f, y3 = 12.7125f)
            curveTo(x1 = 8.5208f, y1 = 12.9042f, x2 = 8.2833f, y2 = 13.0f, x3 = 8.0f, y3 = 13.0f)
            close()
            moveTo(x = 12.0f, y = 13.0f)
            curveTo(x1 = 11.7167f, y1 = 13.0f, x2 = 11.4792f, y2 = 12.9042f, x3 = 11.2875f, y3 = 12.7125f)
            curveTo(x1 = 11.0958f, y1 = 12.5208f, x2 = 11.0f, y2 = 12.2833f, x3 = 11.0f, y3 = 12.0f)
            curveTo(x1 = 11.0f, y1 = 11.7167f, x2 = 11.0958f, y2 = 11.4792f, x3 = 11.2875f, y3 = 11.2875f)
            curveTo(x1 = 11.4792f, y1 = 11.0958f, x2 = 11.7167f, y2 = 11.0f, x3 = 12.0f, y3 = 11.0f)
            curveTo(x1 = 12.2833f, y1 = 11.0f, x2 = 12.5208f, y2 = 11.0958f, x3 = 12.7125f, y3 = 11.2875f)
            curveTo(x1 = 12.9042f, y1 = 11.4792f, x2 = 13.0f, y2 = 11.7167f, x3 = 13.0f, y3 = 12.0f)
            curveTo(x1 = 13.0f, y1 = 12.2833f, x2 = 12.9042f, y2 = 12.5208f, x3 = 12.7125f, y3 = 12.7125f)
            curveTo(x1 = 12.5208f, y1 = 12.9042f, x2 = 12.2833f, y2 = 13.0f, x3 = 12.0f, y3 = 13.0f)
            close()
            moveTo(x = 16.0f, y = 13.0f)
            curveTo(x1 = 15.7167f, y1 = 13.0f, x2 = 15.4792f, y2 = 12.9042f, x3 = 15.2875f, y3 = 12.7125f)
            curveTo(x1 = 15.0958f, y1 = 12.5208f, x2 = 15.0f, y2 = 12.2833f, x3 = 15.0f, y3 = 12.0f)
            curveTo(x1 = 15.0f, y1 = 11.7167f, x2 = 15.0958f, y2 = 11.4792f, x3 = 15.2875f, y3 = 11.2875f)
            curveTo(x1 = 15.4792f, y1 = 11.0958f, x2 = 15.7167f, y2 = 11.0f, x3 = 16.0f, y3 = 11.0f)
            curveTo(x1 = 16.2833f, y1 = 11.0f, x2 = 16.5208f, y2 = 11.0958f, x3 = 16.7125f, y3 = 11.2875f)
            curveTo(x1 = 16.9042f, y1 = 11.4792f, x2 = 17.0f, y2 = 11.7167f, x3 = 17.0f, y3 = 12.0f)
            curveTo(x1 = 17.0f, y1 = 12.2833f, x2 = 16.9042f, y2 = 12.5208f, x3 = 16.7125f, y3 = 12.7125f)
            curveTo(x1 = 16.5208f, y1 = 12.9042f, x2 = 16.2833f, y2 = 13.0f, x3 = 16.0f, y3 = 13.0f)
            close()
          }
        }
      }
    }
        .build()
