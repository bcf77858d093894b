/*
 * Defines one stroked vector outline as an extension property on CozyComponentIcons. The property
 * supplies black and calls the private builder a single time; the builder traces one closed
 * outline of cubic curves joined by short straight runs and adds it as an unfilled stroked path.
 * The coordinates match the outline in HandsetWithArrowDown and HandsetWithArrowUp moved 0.725
 * units right and 0.725 up, so their start point (10.131, 13.869) becomes (10.856, 13.144) here.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/**
 * Built once on first read and cached by lazy; Color.Black is taken only then, so every read
 * returns the same vector with that colour.
 */
val CozyComponentIcons.Handset: ImageVector by lazy {
  // The delegate is one top-level lazy shared by every receiver, and the default lazy is
  // synchronized, so concurrent first reads still end with a single built vector.
  CozyComponentIcons.getHandset(Color.Black)
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outline in [iconColor].
 */
private fun CozyComponentIcons.getHandset(iconColor: Color): ImageVector {
  val builder = ImageVector.Builder("Handset", 24.dp, 24.dp, 24.0f, 24.0f)
  val stroke = SolidColor(iconColor)
  val strokeCap = StrokeCap.Round
  val strokeJoin = StrokeJoin.Round
  val fillType = PathFillType.EvenOdd
  val pathBuilder = PathBuilder()
  pathBuilder.moveTo(10.856f, 13.144f)
  pathBuilder.curveTo(9.686f, 11.974f, 8.804f, 10.664f, 8.218f, 9.335f)
  pathBuilder.curveTo(8.094f, 9.054f, 8.167f, 8.725f, 8.384f, 8.508f)
  pathBuilder.lineTo(9.20299f, 7.68999f)
  pathBuilder.curveTo(9.874f, 7.019f, 9.874f, 6.07f, 9.288f, 5.484f)
  pathBuilder.lineTo(8.11399f, 4.30999f)
  pathBuilder.curveTo(7.333f, 3.529f, 6.067f, 3.529f, 5.286f, 4.31f)
  pathBuilder.lineTo(4.63399f, 4.96199f)
  pathBuilder.curveTo(3.893f, 5.703f, 3.584f, 6.772f, 3.784f, 7.832f)
  pathBuilder.curveTo(4.278f, 10.445f, 5.796f, 13.306f, 8.245f, 15.755f)
  pathBuilder.curveTo(10.694f, 18.204f, 13.555f, 19.722f, 16.168f, 20.216f)
  pathBuilder.curveTo(17.228f, 20.416f, 18.297f, 20.107f, 19.038f, 19.366f)
  pathBuilder.lineTo(19.689f, 18.715f)
  pathBuilder.curveTo(20.47f, 17.934f, 20.47f, 16.668f, 19.689f, 15.887f)
  pathBuilder.lineTo(18.516f, 14.714f)
  pathBuilder.curveTo(17.93f, 14.128f, 16.98f, 14.128f, 16.395f, 14.714f)
  pathBuilder.lineTo(15.492f, 15.618f)
  pathBuilder.curveTo(15.275f, 15.835f, 14.946f, 15.908f, 14.665f, 15.784f)
  pathBuilder.curveTo(13.336f, 15.197f, 12.026f, 14.314f, 10.856f, 13.144f)
  pathBuilder.close()
  // Fill is null, so only the 1.35-unit stroke draws, slightly thinner than the 1.5 used by the
  // arrow icons; the path is closed, so only the round joins show, and the miter limit of 1 has no
  // effect with round joins.
  builder.addPath(pathBuilder.nodes, fillType, "", null, 1.0f, stroke, 1.0f, 1.35f, strokeCap, strokeJoin, 1.0f)
  return builder.build()
}
