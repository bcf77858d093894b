package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import e2.ImageVector
import e2.PathBuilder
import o3.DensityUnits
import z1.Colors
import z1.PathFillType
import z1.SolidColor
import z1.StrokeCap
import z1.StrokeJoin

/**
 * Built once on first read and cached by lazy; Colors.a() is evaluated only then, so every read
 * returns the same vector with that colour.
 */
val CozyComponentIcons.Handset: ImageVector by lazy {
  CozyComponentIcons.getHandset(Colors.a())
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outline in [iconColor].
 */
private fun CozyComponentIcons.getHandset(iconColor: Colors): ImageVector {
  // Coordinates below are in this 24 by 24 viewport space, so all of them stay between 0 and 24.
  val builder = ImageVector.Builder("Handset", DensityUnits.l(24f), DensityUnits.l(24f), 24.0f, 24.0f)
  val stroke = SolidColor(iconColor)
  val strokeCap = StrokeCap.b()
  val strokeJoin = StrokeJoin.c()
  val fillType = PathFillType.a()
  val pathBuilder = PathBuilder()
  // The outline starts and ends at (10.856, 13.144); moving this point means moving the end of the
  // last curve too.
  pathBuilder.j(10.856f, 13.144f)
  pathBuilder.c(9.686f, 11.974f, 8.804f, 10.664f, 8.218f, 9.335f)
  pathBuilder.c(8.094f, 9.054f, 8.167f, 8.725f, 8.384f, 8.508f)
  pathBuilder.h(9.20299f, 7.68999f)
  pathBuilder.c(9.874f, 7.019f, 9.874f, 6.07f, 9.288f, 5.484f)
  pathBuilder.h(8.11399f, 4.30999f)
  pathBuilder.c(7.333f, 3.529f, 6.067f, 3.529f, 5.286f, 4.31f)
  pathBuilder.h(4.63399f, 4.96199f)
  pathBuilder.c(3.893f, 5.703f, 3.584f, 6.772f, 3.784f, 7.832f)
  pathBuilder.c(4.278f, 10.445f, 5.796f, 13.306f, 8.245f, 15.755f)
  pathBuilder.c(10.694f, 18.204f, 13.555f, 19.722f, 16.168f, 20.216f)
  pathBuilder.c(17.228f, 20.416f, 18.297f, 20.107f, 19.038f, 19.366f)
  pathBuilder.h(19.689f, 18.715f)
  pathBuilder.c(20.47f, 17.934f, 20.47f, 16.668f, 19.689f, 15.887f)
  pathBuilder.h(18.516f, 14.714f)
  pathBuilder.c(17.93f, 14.128f, 16.98f, 14.128f, 16.395f, 14.714f)
  pathBuilder.h(15.492f, 15.618f)
  pathBuilder.c(15.275f, 15.835f, 14.946f, 15.908f, 14.665f, 15.784f)
  pathBuilder.c(13.336f, 15.197f, 12.026f, 14.314f, 10.856f, 13.144f)
  pathBuilder.b()
  // Passes 1.35 where the handset icons with arrows pass 1.5 in the same position.
  builder.d(pathBuilder.e(), fillType, "", null, 1.0f, stroke, 1.0f, 1.35f, strokeCap, strokeJoin, 1.0f)
  return builder.f()
}
