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
val CozyComponentIcons.HandsetWithArrowDown: ImageVector by lazy {
  CozyComponentIcons.getHandsetWithArrowDown(Colors.a())
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outlines in [iconColor].
 */
private fun CozyComponentIcons.getHandsetWithArrowDown(iconColor: Colors): ImageVector {
  val builder = ImageVector.Builder("HandsetWithArrowDown", DensityUnits.l(24f), DensityUnits.l(24f), 24.0f, 24.0f)

  val handsetStroke = SolidColor(iconColor)
  val handsetCap = StrokeCap.b()
  val handsetJoin = StrokeJoin.c()
  val handsetFillType = PathFillType.a()
  val handsetPath = PathBuilder()
  // This is the Handset.kt outline shifted by −0.725 in x and +0.725 in y, so 10.856 − 0.725 =
  // 10.131 and 13.144 + 0.725 = 13.869. HandsetWithArrowUp uses exactly these coordinates, so keep
  // the two in step.
  handsetPath.j(10.131f, 13.869f)
  handsetPath.c(8.961f, 12.699f, 8.079f, 11.389f, 7.493f, 10.06f)
  handsetPath.c(7.37f, 9.779f, 7.442f, 9.45f, 7.659f, 9.233f)
  handsetPath.h(8.47802f, 8.414f)
  handsetPath.c(9.149f, 7.743f, 9.149f, 6.794f, 8.563f, 6.208f)
  handsetPath.h(7.39002f, 5.035f)
  handsetPath.c(6.609f, 4.254f, 5.343f, 4.254f, 4.562f, 5.035f)
  handsetPath.h(3.91002f, 5.686f)
  handsetPath.c(3.169f, 6.427f, 2.86f, 7.496f, 3.06f, 8.556f)
  handsetPath.c(3.554f, 11.169f, 5.072f, 14.03f, 7.521f, 16.479f)
  handsetPath.c(9.97f, 18.928f, 12.831f, 20.446f, 15.444f, 20.94f)
  handsetPath.c(16.504f, 21.14f, 17.573f, 20.831f, 18.314f, 20.09f)
  handsetPath.h(18.965f, 19.439f)
  handsetPath.c(19.746f, 18.658f, 19.746f, 17.392f, 18.965f, 16.611f)
  handsetPath.h(17.792f, 15.438f)
  handsetPath.c(17.206f, 14.852f, 16.256f, 14.852f, 15.671f, 15.438f)
  handsetPath.h(14.768f, 16.342f)
  handsetPath.c(14.551f, 16.559f, 14.222f, 16.632f, 13.941f, 16.508f)
  handsetPath.c(12.612f, 15.921f, 11.301f, 15.038f, 10.131f, 13.869f)
  handsetPath.b()
  // Passes 1.5 here where Handset.kt passes 1.35.
  builder.d(handsetPath.e(), handsetFillType, "", null, 1.0f, handsetStroke, 1.0f, 1.5f, handsetCap, handsetJoin, 1.0f)

  val arrowHeadStroke = SolidColor(iconColor)
  val arrowHeadCap = StrokeCap.b()
  val arrowHeadJoin = StrokeJoin.c()
  val arrowHeadFillType = PathFillType.b()
  val arrowHeadPath = PathBuilder()
  // All arrow coordinates in this icon lie within the square x 15..21, y 3..9.
  arrowHeadPath.j(15.0f, 3.0f)
  arrowHeadPath.p(9.0f)
  arrowHeadPath.f(21.0f)
  builder.d(arrowHeadPath.e(), arrowHeadFillType, "", null, 1.0f, arrowHeadStroke, 1.0f, 1.5f, arrowHeadCap, arrowHeadJoin, 1.0f)

  val arrowShaftStroke = SolidColor(iconColor)
  val arrowShaftCap = StrokeCap.b()
  val arrowShaftJoin = StrokeJoin.c()
  val arrowShaftFillType = PathFillType.b()
  val arrowShaftPath = PathBuilder()
  // This is the segment HandsetWithArrowUp draws as its shaft, with the ends swapped: (21, 3) to
  // (15, 9) here, (15, 9) to (21, 3) there.
  arrowShaftPath.j(21.0f, 3.0f)
  arrowShaftPath.h(15.0f, 9.0f)
  builder.d(arrowShaftPath.e(), arrowShaftFillType, "", null, 1.0f, arrowShaftStroke, 1.0f, 1.5f, arrowShaftCap, arrowShaftJoin, 1.0f)

  return builder.f()
}
