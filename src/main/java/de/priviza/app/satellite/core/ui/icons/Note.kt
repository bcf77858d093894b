/*
 * Defines a 24 by 24 outline icon as a lazily built extension property on CozyComponentIcons. The
 * property calls a private builder once with black. The builder adds five stroked paths with no
 * fill and then builds the ImageVector: a small circle at the top right, an open rounded frame
 * that leaves room for that circle, and three horizontal rules inside the frame. Every path uses a
 * 1.5 unit stroke with round caps and joins.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Built on first read and then cached, so every caller shares the same black ImageVector; the
 * builder is private, so other colours cannot be requested from outside this file.
 */
public val CozyComponentIcons.Note: ImageVector by lazy {
  CozyComponentIcons.getNote(Color.Black)
}

/**
 * The viewport equals the 24 dp default size, so one path unit draws as 1 dp at that size.
 */
private fun CozyComponentIcons.getNote(iconColor: Color): ImageVector =
    Builder(name = "Note", defaultWidth =
        24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
        24.0f).apply {
      // Four cubic curves, each a quarter turn, approximate a circle of radius about 3 centred
      // near (17.99, 6.01); the start point (20.12, 3.88) is 2.13 units from that centre on each
      // axis.
      path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap =
          StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(x = 20.1172f, y = 3.88278f)
        curveTo(x1 = 21.2942f, y1 = 5.0598f, x2 = 21.2942f, y2 = 6.9682f, x3 = 20.1172f, y3 =
            8.1452f)
        curveTo(x1 = 18.9402f, y1 = 9.3223f, x2 = 17.0318f, y2 = 9.3223f, x3 = 15.8548f, y3 =
            8.1452f)
        curveTo(x1 = 14.6777f, y1 = 6.9682f, x2 = 14.6777f, y2 = 5.0598f, x3 = 15.8548f, y3 =
            3.8828f)
        curveTo(x1 = 17.0318f, y1 = 2.7057f, x2 = 18.9402f, y2 = 2.7057f, x3 = 20.1172f, y3 = 3.8828f)
      }
      // There is no close(), so the outline stays open between (11, 5) and (19, 13) where the
      // circle sits; closing it would add a diagonal edge across that corner. The corners have
      // radius 2, with control points 1.105 units from each end.
      path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap =
          StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(x = 19.0f, y = 13.0f)
        verticalLineTo(y = 19.0f)
        curveTo(x1 = 19.0f, y1 = 20.105f, x2 = 18.105f, y2 = 21.0f, x3 = 17.0f, y3 = 21.0f)
        horizontalLineTo(x = 5.0f)
        curveTo(x1 = 3.895f, y1 = 21.0f, x2 = 3.0f, y2 = 20.105f, x3 = 3.0f, y3 = 19.0f)
        verticalLineTo(y = 7.0f)
        curveTo(x1 = 3.0f, y1 = 5.895f, x2 = 3.895f, y2 = 5.0f, x3 = 5.0f, y3 = 5.0f)
        horizontalLineTo(x = 11.0f)
      }
      // The three rules sit at y 17, 13 and 9 and run from x 7 to 15, 15 and 11; round caps extend
      // each end by 0.75 units.
      path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap =
          StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(x = 7.0f, y = 17.0f)
        horizontalLineTo(x = 15.0f)
      }
      path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap =
          StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(x = 7.0f, y = 13.0f)
        horizontalLineTo(x = 15.0f)
      }
      path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap =
          StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(x = 7.0f, y = 9.0f)
        horizontalLineTo(x = 11.0f)
      }
    }
        .build()
