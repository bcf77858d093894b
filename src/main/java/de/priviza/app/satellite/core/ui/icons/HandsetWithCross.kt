/*
 * Builds a 24×24 dp outline icon once, on first access, and caches it as an extension property on
 * CozyComponentIcons. The public property hands Color.Black to the private builder. The builder
 * strokes three paths with the same width, caps and colour, then builds the vector. The first path
 * is a closed curved outline. The other two are single straight segments that cross each other.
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
 * Handset With Cross
 *
 * A handset with a cross
 */
public val CozyComponentIcons.HandsetWithCross: ImageVector by lazy {
  // The initializer runs once on first access, so the colour Color.Black is fixed into the
  // cached vector.
  CozyComponentIcons.getHandsetWithCross(
    iconColor = Color.Black,
  )
}

/**
 * The viewport matches the default size, so one path unit is one dp when the icon is drawn at its
 * default size. Every path takes its stroke brush from iconColor, so this one parameter colours
 * the whole icon. No path sets a fill, so only the outlines are drawn.
 */
private fun CozyComponentIcons.getHandsetWithCross(
  iconColor: Color,
): ImageVector =
  ImageVector.Builder(
    name = "HandsetWithCross",
    defaultWidth = 24.0.dp,
    defaultHeight = 24.0.dp,
    viewportWidth = 24.0f,
    viewportHeight = 24.0f,
  ).apply {
    // With round joins, the miter limit of 1.0 has no effect on how corners are drawn.
    path(
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.NonZero,
    ) {
      // The outline starts at (10.1311, 13.8689), and its final curve ends at the same point. The
      // close() call then only joins the two ends.
      moveTo(10.1311f, 13.8689f)
      curveTo(8.9611f, 12.6989f, 8.0792f, 11.3889f, 7.4931f, 10.0599f)
      curveTo(7.3701f, 9.7789f, 7.4421f, 9.4499f, 7.6592f, 9.2329f)
      lineTo(8.47815f, 8.41391f)
      curveTo(9.1492f, 7.7429f, 9.1492f, 6.7939f, 8.5632f, 6.2079f)
      lineTo(7.39015f, 5.03491f)
      curveTo(6.6091f, 4.2539f, 5.3431f, 4.2539f, 4.5621f, 5.0349f)
      lineTo(3.91015f, 5.68591f)
      curveTo(3.1692f, 6.4269f, 2.8601f, 7.4959f, 3.0602f, 8.5559f)
      curveTo(3.5541f, 11.1689f, 5.0721f, 14.0299f, 7.5211f, 16.4789f)
      curveTo(9.9702f, 18.9279f, 12.8311f, 20.4459f, 15.4441f, 20.9399f)
      curveTo(16.5041f, 21.1399f, 17.5731f, 20.8309f, 18.3141f, 20.0899f)
      lineTo(18.9651f, 19.4389f)
      curveTo(19.7461f, 18.6579f, 19.7461f, 17.3919f, 18.9651f, 16.6109f)
      lineTo(17.7921f, 15.4379f)
      curveTo(17.2061f, 14.8519f, 16.2561f, 14.8519f, 15.6711f, 15.4379f)
      lineTo(14.7681f, 16.3419f)
      curveTo(14.5511f, 16.5589f, 14.2221f, 16.6319f, 13.9411f, 16.5079f)
      curveTo(12.6121f, 15.9209f, 11.3011f, 15.0379f, 10.1311f, 13.8689f)
      close()
    }
    // This segment and the next one run (21,3)→(15,9) and (21,9)→(15,3). They cross at about
    // (18,6), near the top-right corner. Open segments enclose nothing, so EvenOdd changes nothing
    // here.
    path(
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.EvenOdd,
    ) {
      moveTo(21.0001f, 3.0f)
      lineTo(15.0001f, 9.0f)
    }
    path(
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.EvenOdd,
    ) {
      moveTo(21.0001f, 9.0f)
      lineTo(15.0001f, 3.0f)
    }
  }.build()
