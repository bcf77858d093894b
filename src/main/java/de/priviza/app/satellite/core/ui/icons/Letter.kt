package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Color

// Built once, on first access, with the library's default color.
val CozyComponentIcons.Letter: ImageVector by lazy { CozyComponentIcons.getLetter(Color.Black) }

/**
 * Outline only. iconColor goes in the sixth argument with null in the fourth, the reverse of
 * LetterFilled, and the eighth argument is 1.5f instead of 1f.
 */
private fun CozyComponentIcons.getLetter(iconColor: Color): ImageVector = ImageVector.Builder(
  "Letter",
  24.dp,
  24.dp,
  24f,
  24f,
).apply {
  addPath(
    PathBuilder().apply {
      moveTo(19.842f, 8.29913f)
      lineTo(13.842f, 3.63213f)
      curveTo(12.759f, 2.7891f, 11.242f, 2.7891f, 10.158f, 3.6321f)
      lineTo(4.158f, 8.29913f)
      curveTo(3.427f, 8.8671f, 3.0f, 9.7411f, 3.0f, 10.6671f)
      verticalLineTo(18.0001f)
      curveTo(3.0f, 19.6571f, 4.343f, 21.0001f, 6.0f, 21.0001f)
      horizontalLineTo(18.0f)
      curveTo(19.657f, 21.0001f, 21.0f, 19.6571f, 21.0f, 18.0001f)
      verticalLineTo(10.6671f)
      curveTo(21.0f, 9.7411f, 20.573f, 8.8671f, 19.842f, 8.2991f)
      close()
    }.nodes,
    PathFillType.EvenOdd,
    "",
    null,
    1f,
    SolidColor(iconColor),
    1f,
    1.5f,
    StrokeCap.Butt,
    StrokeJoin.Miter,
    1f,
  )
  addPath(
    PathBuilder().apply {
      // This is the only run with no b(), so it stays open. It goes from (16, 14.2381) to (8,
      // 14.2381), with control points 2.21 lower, and takes StrokeCap.Round and StrokeJoin.Round where the
      // outline takes a.a() and a.b().
      moveTo(16.0f, 14.2381f)
      curveTo(13.79f, 16.4481f, 10.208f, 16.4481f, 8.0f, 14.2381f)
    }.nodes,
    PathFillType.NonZero,
    "",
    null,
    1f,
    SolidColor(iconColor),
    1f,
    1.5f,
    StrokeCap.Round,
    StrokeJoin.Round,
    1f,
  )
}.build()
