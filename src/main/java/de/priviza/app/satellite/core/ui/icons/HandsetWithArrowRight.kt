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
val CozyComponentIcons.HandsetWithArrowRight: ImageVector by lazy {
  CozyComponentIcons.getHandsetWithArrowRight(Colors.a())
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outlines in [iconColor].
 */
private fun CozyComponentIcons.getHandsetWithArrowRight(iconColor: Colors): ImageVector {
  val builder = ImageVector.Builder("HandsetWithArrowRight", DensityUnits.l(24f), DensityUnits.l(24f), 24.0f, 24.0f)

  val arrowHeadStroke = SolidColor(iconColor)
  val arrowHeadCap = StrokeCap.b()
  val arrowHeadJoin = StrokeJoin.c()
  val arrowHeadFillType = PathFillType.b()
  val arrowHeadPath = PathBuilder()
  // Both outer points lie 4.39 from the middle point (21, 12) in x and in y. So 12 + 4.39 = 16.39
  // and 12 − 4.39 ≈ 7.61, which keeps them symmetric about y = 12.
  arrowHeadPath.j(16.61f, 16.39f)
  arrowHeadPath.h(21.0f, 12.0f)
  arrowHeadPath.h(16.61f, 7.61001f)
  builder.d(arrowHeadPath.e(), arrowHeadFillType, "", null, 1.0f, arrowHeadStroke, 1.0f, 1.5f, arrowHeadCap, arrowHeadJoin, 1.0f)

  val arrowShaftStroke = SolidColor(iconColor)
  val arrowShaftCap = StrokeCap.b()
  val arrowShaftJoin = StrokeJoin.c()
  val arrowShaftFillType = PathFillType.b()
  val arrowShaftPath = PathBuilder()
  // Starts at the arrow head's middle point (21, 12) and ends at x = 12, where the handset outline
  // reaches furthest right.
  arrowShaftPath.j(21.0f, 12.0f)
  arrowShaftPath.h(12.0f, 12.0f)
  builder.d(arrowShaftPath.e(), arrowShaftFillType, "", null, 1.0f, arrowShaftStroke, 1.0f, 1.5f, arrowShaftCap, arrowShaftJoin, 1.0f)

  val handsetStroke = SolidColor(iconColor)
  val handsetCap = StrokeCap.b()
  val handsetJoin = StrokeJoin.c()
  val handsetFillType = PathFillType.a()
  val handsetPath = PathBuilder()
  // The outline is symmetric about y = 12, since 5.566 and 18.434 both lie 6.434 from it. It never
  // goes past x = 12.
  handsetPath.j(12.0f, 5.566f)
  handsetPath.h(12.0f, 4.0f)
  handsetPath.c(12.0f, 2.895f, 11.105f, 2.0f, 10.0f, 2.0f)
  handsetPath.h(8.986f, 2.0f)
  handsetPath.c(7.957f, 2.0f, 7.0f, 2.528f, 6.403f, 3.402f)
  handsetPath.c(4.932f, 5.559f, 4.0f, 8.599f, 4.0f, 12.0f)
  handsetPath.c(4.0f, 15.401f, 4.932f, 18.441f, 6.404f, 20.598f)
  handsetPath.c(7.001f, 21.472f, 7.958f, 22.0f, 8.986f, 22.0f)
  handsetPath.h(10.0f, 22.0f)
  handsetPath.c(11.105f, 22.0f, 12.0f, 21.105f, 12.0f, 20.0f)
  handsetPath.h(12.0f, 18.434f)
  handsetPath.c(12.0f, 17.606f, 11.328f, 16.934f, 10.5f, 16.934f)
  handsetPath.h(9.137f, 16.934f)
  handsetPath.c(8.83f, 16.934f, 8.546f, 16.753f, 8.435f, 16.467f)
  handsetPath.c(7.921f, 15.141f, 7.625f, 13.621f, 7.625f, 12.0f)
  handsetPath.c(7.625f, 10.379f, 7.921f, 8.859f, 8.435f, 7.533f)
  handsetPath.c(8.546f, 7.247f, 8.83f, 7.066f, 9.137f, 7.066f)
  handsetPath.h(10.5f, 7.066f)
  handsetPath.c(11.328f, 7.066f, 12.0f, 6.394f, 12.0f, 5.566f)
  handsetPath.p(5.566f)
  handsetPath.b()
  builder.d(handsetPath.e(), handsetFillType, "", null, 1.0f, handsetStroke, 1.0f, 1.5f, handsetCap, handsetJoin, 1.0f)

  return builder.f()
}
