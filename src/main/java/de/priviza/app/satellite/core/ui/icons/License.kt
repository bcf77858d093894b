/*
 * Builds a one-colour icon from a single path and exposes it as a lazily built extension property
 * on CozyComponentIcons. The 960 by 960 viewport is drawn at 24 dp, so 40 units make one dp. The
 * shape is a disc inside a ring, with two legs below the ring that end in a notched bottom edge
 * and a window cut between them.
 */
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
val CozyComponentIcons.License: ImageVector by lazy { CozyComponentIcons.getLicense(Color.Black) }

private fun CozyComponentIcons.getLicense(iconColor: Color): ImageVector = ImageVector.Builder(
  "share",
  24.0.dp,
  24.0.dp,
  960f,
  960f,
).apply {
  // Under NonZero the winding of each closed run decides the fill. The big outline and the disc
  // run one way and the inner circle and lower window run the other, so those two become holes
  // while the disc inside the hole is filled again.
  addPath(
    PathBuilder().apply {
      // A disc of radius 120 around (480, 400), drawn as eight quadratic arcs.
      moveTo(480.0f, 520.0f)
      quadTo(430.0f, 520.0f, 395.0f, 485.0f)
      quadTo(360.0f, 450.0f, 360.0f, 400.0f)
      quadTo(360.0f, 350.0f, 395.0f, 315.0f)
      quadTo(430.0f, 280.0f, 480.0f, 280.0f)
      quadTo(530.0f, 280.0f, 565.0f, 315.0f)
      quadTo(600.0f, 350.0f, 600.0f, 400.0f)
      quadTo(600.0f, 450.0f, 565.0f, 485.0f)
      quadTo(530.0f, 520.0f, 480.0f, 520.0f)
      close()
      moveTo(240.0f, 920.0f)
      lineTo(240.0f, 611.0f)
      quadTo(202.0f, 569.0f, 181.0f, 515.0f)
      quadTo(160.0f, 461.0f, 160.0f, 400.0f)
      quadTo(160.0f, 266.0f, 253.0f, 173.0f)
      quadTo(346.0f, 80.0f, 480.0f, 80.0f)
      quadTo(614.0f, 80.0f, 707.0f, 173.0f)
      quadTo(800.0f, 266.0f, 800.0f, 400.0f)
      quadTo(800.0f, 461.0f, 779.0f, 515.0f)
      quadTo(758.0f, 569.0f, 720.0f, 611.0f)
      lineTo(720.0f, 920.0f)
      lineTo(480.0f, 840.0f)
      lineTo(240.0f, 920.0f)
      close()
      // A circle of radius 240 around (480, 400). Since the outline reaches 320 from that centre,
      // cutting it leaves a ring 80 wide.
      moveTo(480.0f, 640.0f)
      quadTo(580.0f, 640.0f, 650.0f, 570.0f)
      quadTo(720.0f, 500.0f, 720.0f, 400.0f)
      quadTo(720.0f, 300.0f, 650.0f, 230.0f)
      quadTo(580.0f, 160.0f, 480.0f, 160.0f)
      quadTo(380.0f, 160.0f, 310.0f, 230.0f)
      quadTo(240.0f, 300.0f, 240.0f, 400.0f)
      quadTo(240.0f, 500.0f, 310.0f, 570.0f)
      quadTo(380.0f, 640.0f, 480.0f, 640.0f)
      close()
      moveTo(320.0f, 801.0f)
      lineTo(480.0f, 760.0f)
      lineTo(640.0f, 801.0f)
      lineTo(640.0f, 677.0f)
      quadTo(605.0f, 697.0f, 564.5f, 708.5f)
      quadTo(524.0f, 720.0f, 480.0f, 720.0f)
      quadTo(436.0f, 720.0f, 395.5f, 708.5f)
      quadTo(355.0f, 697.0f, 320.0f, 677.0f)
      lineTo(320.0f, 801.0f)
      close()
      moveTo(480.0f, 739.0f)
      lineTo(480.0f, 739.0f)
      quadTo(480.0f, 739.0f, 480.0f, 739.0f)
      quadTo(480.0f, 739.0f, 480.0f, 739.0f)
      quadTo(480.0f, 739.0f, 480.0f, 739.0f)
      quadTo(480.0f, 739.0f, 480.0f, 739.0f)
      lineTo(480.0f, 739.0f)
      lineTo(480.0f, 739.0f)
      lineTo(480.0f, 739.0f)
      close()
    }.nodes,
    PathFillType.NonZero,
    "",
    SolidColor(iconColor),
    1f,
    null,
    1f,
    1f,
    StrokeCap.Butt,
    StrokeJoin.Miter,
    1f,
  )
}.build()
