/*
 * Builds a 24×24 dp outline icon once, on first access, and caches it as an extension property on
 * CozyComponentIcons, passing Color.Black to the private builder. The builder strokes three paths,
 * each 1.5 wide with round caps, in that colour. They are a tiny loop near the top, a circle, and
 * a short vertical segment below the centre.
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

// lazy property is cached with a thread-safe implementation
/**
 * Info Circle
 *
 * A circle with an i in it
 */
public val CozyComponentIcons.InfoCircle: ImageVector by lazy {
  // Built once on first access, so Color.Black is read only then.
  CozyComponentIcons.getInfoCircle(
    iconColor = Color.Black,
  )
}

/**
 * The icon has no fill anywhere. iconColor is the only input, and it sets the stroke brush of all
 * three paths.
 */
private fun CozyComponentIcons.getInfoCircle(
  iconColor: Color,
): ImageVector =
  ImageVector.Builder(
    name = "InfoCircle",
    defaultWidth = 24.0.dp,
    defaultHeight = 24.0.dp,
    viewportWidth = 24.0f,
    viewportHeight = 24.0f,
  ).apply {
    path(
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.EvenOdd,
    ) {
      // i Dot
      moveTo(11.999f, 8.0f)
      // These four curves trace a loop of radius about 0.25 around (12, 8.25). The stroke is 1.5
      // wide, so this loop renders as a solid dot.
      curveTo(11.861f, 8.0f, 11.749f, 8.112f, 11.75f, 8.25f)
      curveTo(11.75f, 8.388f, 11.862f, 8.5f, 12.0f, 8.5f)
      curveTo(12.138f, 8.5f, 12.25f, 8.388f, 12.25f, 8.25f)
      curveTo(12.25f, 8.112f, 12.138f, 8.0f, 11.999f, 8.0f)
    }
    path(
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.NonZero,
    ) {
      // Circle
      moveTo(12.0f, 21.0f)
      // Each verticalLineTo repeats the current y, so it is a zero-length segment between the
      // quarter curves. The curves form a circle of radius 9 around (12,12). Their control offset
      // is 4.971, which is 9 × 0.5523, the usual cubic approximation of a quarter circle.
      verticalLineTo(21.0f)
      curveTo(7.029f, 21.0f, 3.0f, 16.971f, 3.0f, 12.0f)
      verticalLineTo(12.0f)
      curveTo(3.0f, 7.029f, 7.029f, 3.0f, 12.0f, 3.0f)
      verticalLineTo(3.0f)
      curveTo(16.971f, 3.0f, 21.0f, 7.029f, 21.0f, 12.0f)
      verticalLineTo(12.0f)
      curveTo(21.0f, 16.971f, 16.971f, 21.0f, 12.0f, 21.0f)
      close()
    }
    path(
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.EvenOdd,
    ) {
      // i Line
      moveTo(12.0f, 12.0f)
      // This draws a 5-unit stem from (12,12) down to (12,17), below the dot at y≈8.25.
      verticalLineTo(17.0f)
    }
  }.build()
