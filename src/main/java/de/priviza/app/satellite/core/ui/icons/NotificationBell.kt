/*
 * Defines a filled 24 by 24 icon as a lazily built extension property on CozyComponentIcons, built
 * once in black by a private builder. The builder adds two filled paths with no stroke, so their
 * stroke width, cap, join and miter arguments have no visible effect. The first path is a large
 * shape, mirrored about x = 12, that rests on a flat base at y 19. The second is a small curved
 * band below it, between y about 19.9 and 23.4.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Cached after the first read; each caller shares the same black instance.
 */
public val CozyComponentIcons.NotificationBell: ImageVector by lazy {
  CozyComponentIcons.getNotificationBell(Color.Black)
}

private fun CozyComponentIcons.getNotificationBell(iconColor: Color): ImageVector =
    Builder(name = "NotificationBell", defaultWidth =
        24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
        24.0f).apply {
      // Mirror check: each right-hand x equals 24 minus its left-hand partner, for example 19.7143
      // and 4.2857, or 22 and 2.
      path(fill = SolidColor(iconColor), stroke = null, strokeLineWidth =
          1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
          strokeLineMiter = 1.0f, pathFillType = NonZero) {
        // The outline rises in two curves from (4.29, 8.59) to a peak at (12, 1). It drops
        // straight to y 13.06, flares out to x 2 and x 22, and closes along the base at y 19.
        moveTo(x = 4.28577f, y = 8.59375f)
        curveTo(x1 = 4.2858f, y1 = 4.3998f, x2 = 7.7396f, y2 = 1.0f, x3 = 12.0001f, y3 = 1.0f)
        curveTo(x1 = 16.2605f, y1 = 1.0f, x2 = 19.7143f, y2 = 4.3998f, x3 = 19.7143f, y3 = 8.5938f)
        lineTo(x = 19.7143f, y = 13.0568f)
        lineTo(x = 21.3305f, y = 14.6477f)
        curveTo(x1 = 21.7592f, y1 = 15.0697f, x2 = 22.0f, y2 = 15.642f, x3 = 22.0f, y3 = 16.2387f)
        verticalLineTo(y = 16.75f)
        curveTo(x1 = 22.0f, y1 = 17.9926f, x2 = 20.9767f, y2 = 19.0f, x3 = 19.7143f, y3 = 19.0f)
        horizontalLineTo(x = 4.28571f)
        curveTo(x1 = 3.0234f, y1 = 19.0f, x2 = 2.0f, y2 = 17.9926f, x3 = 2.0f, y3 = 16.75f)
        verticalLineTo(y = 16.2387f)
        curveTo(x1 = 2.0f, y1 = 15.642f, x2 = 2.2408f, y2 = 15.0697f, x3 = 2.6695f, y3 = 14.6477f)
        lineTo(x = 4.28577f, y = 13.0568f)
        verticalLineTo(y = 8.59375f)
        close()
      }
      // This path uses EvenOdd while the one above uses NonZero. With a single closed contour, the
      // rule only matters where the contour crosses itself.
      path(fill = SolidColor(iconColor), stroke = null, strokeLineWidth =
          1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
          strokeLineMiter = 1.0f, pathFillType = EvenOdd) {
        // The band starts at y 20.34, so it stays separate from the base above at y 19.
        moveTo(x = 8.26901f, y = 20.3425f)
        curveTo(x1 = 8.6652f, y1 = 19.9264f, x2 = 9.3543f, y2 = 19.8834f, x3 = 9.8082f, y3 = 20.2466f)
        curveTo(x1 = 11.0639f, y1 = 21.2511f, x2 = 12.9361f, y2 = 21.2511f, x3 = 14.1918f, y3 =
            20.2466f)
        curveTo(x1 = 14.6457f, y1 = 19.8834f, x2 = 15.3348f, y2 = 19.9264f, x3 = 15.731f, y3 =
            20.3425f)
        curveTo(x1 = 16.1272f, y1 = 20.7586f, x2 = 16.0803f, y2 = 21.3903f, x3 = 15.6264f, y3 =
            21.7534f)
        curveTo(x1 = 13.5488f, y1 = 23.4155f, x2 = 10.4512f, y2 = 23.4155f, x3 = 8.3736f, y3 =
            21.7534f)
        curveTo(x1 = 7.9197f, y1 = 21.3903f, x2 = 7.8728f, y2 = 20.7586f, x3 = 8.269f, y3 =
            20.3425f)
        close()
      }
    }
        .build()
