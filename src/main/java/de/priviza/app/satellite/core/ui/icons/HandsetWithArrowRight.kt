/*
 * Builds a stroked icon from three unfilled paths: an open chevron and a horizontal shaft forming
 * an arrow that points right, then a closed outline standing upright on the left. All three share
 * one colour and a 1.5-unit stroke with round caps and joins. The arrow paths are added before the
 * outline, so the outline paints over them wherever they overlap. The outline is the arch from
 * HandsetWithArrowBounceOff turned on its side.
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
val CozyComponentIcons.HandsetWithArrowRight: ImageVector by lazy {
  CozyComponentIcons.getHandsetWithArrowRight(Color.Black)
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outlines in [iconColor].
 */
private fun CozyComponentIcons.getHandsetWithArrowRight(iconColor: Color): ImageVector {
  val builder = ImageVector.Builder("HandsetWithArrowRight", 24.dp, 24.dp, 24.0f, 24.0f)

  val arrowHeadStroke = SolidColor(iconColor)
  val arrowHeadCap = StrokeCap.Round
  val arrowHeadJoin = StrokeJoin.Round
  val arrowHeadFillType = PathFillType.NonZero
  val arrowHeadPath = PathBuilder()
  // The chevron's tip is (21, 12), and both arms go back 4.39 units in x and 4.39 in y, to (16.61,
  // 16.39) and (16.61, 7.61). So they sit at 45 degrees and mirror each other about y = 12.
  arrowHeadPath.moveTo(16.61f, 16.39f)
  arrowHeadPath.lineTo(21.0f, 12.0f)
  arrowHeadPath.lineTo(16.61f, 7.61001f)
  builder.addPath(arrowHeadPath.nodes, arrowHeadFillType, "", null, 1.0f, arrowHeadStroke, 1.0f, 1.5f, arrowHeadCap, arrowHeadJoin, 1.0f)

  val arrowShaftStroke = SolidColor(iconColor)
  val arrowShaftCap = StrokeCap.Round
  val arrowShaftJoin = StrokeJoin.Round
  val arrowShaftFillType = PathFillType.NonZero
  val arrowShaftPath = PathBuilder()
  // The shaft starts at the chevron tip and runs 9 units left to x = 12, the same x that the
  // outline's two ends reach.
  arrowShaftPath.moveTo(21.0f, 12.0f)
  arrowShaftPath.lineTo(12.0f, 12.0f)
  builder.addPath(arrowShaftPath.nodes, arrowShaftFillType, "", null, 1.0f, arrowShaftStroke, 1.0f, 1.5f, arrowShaftCap, arrowShaftJoin, 1.0f)

  val handsetStroke = SolidColor(iconColor)
  val handsetCap = StrokeCap.Round
  val handsetJoin = StrokeJoin.Round
  val handsetFillType = PathFillType.EvenOdd
  val handsetPath = PathBuilder()
  // Each point here is the BounceOff arch point (x, y) mapped to (y - 9, 24 - x). For example,
  // (18.434, 21) becomes (12, 5.566), and the outer top (12, 13) becomes (4, 12). So the outer
  // edge reaches x = 4, the inner edge x = 7.625, and the ends lie on x = 12.
  handsetPath.moveTo(12.0f, 5.566f)
  handsetPath.lineTo(12.0f, 4.0f)
  handsetPath.curveTo(12.0f, 2.895f, 11.105f, 2.0f, 10.0f, 2.0f)
  handsetPath.lineTo(8.986f, 2.0f)
  handsetPath.curveTo(7.957f, 2.0f, 7.0f, 2.528f, 6.403f, 3.402f)
  handsetPath.curveTo(4.932f, 5.559f, 4.0f, 8.599f, 4.0f, 12.0f)
  handsetPath.curveTo(4.0f, 15.401f, 4.932f, 18.441f, 6.404f, 20.598f)
  handsetPath.curveTo(7.001f, 21.472f, 7.958f, 22.0f, 8.986f, 22.0f)
  handsetPath.lineTo(10.0f, 22.0f)
  handsetPath.curveTo(11.105f, 22.0f, 12.0f, 21.105f, 12.0f, 20.0f)
  handsetPath.lineTo(12.0f, 18.434f)
  handsetPath.curveTo(12.0f, 17.606f, 11.328f, 16.934f, 10.5f, 16.934f)
  handsetPath.lineTo(9.137f, 16.934f)
  handsetPath.curveTo(8.83f, 16.934f, 8.546f, 16.753f, 8.435f, 16.467f)
  handsetPath.curveTo(7.921f, 15.141f, 7.625f, 13.621f, 7.625f, 12.0f)
  handsetPath.curveTo(7.625f, 10.379f, 7.921f, 8.859f, 8.435f, 7.533f)
  handsetPath.curveTo(8.546f, 7.247f, 8.83f, 7.066f, 9.137f, 7.066f)
  handsetPath.lineTo(10.5f, 7.066f)
  handsetPath.curveTo(11.328f, 7.066f, 12.0f, 6.394f, 12.0f, 5.566f)
  handsetPath.verticalLineTo(5.566f)
  handsetPath.close()
  builder.addPath(handsetPath.nodes, handsetFillType, "", null, 1.0f, handsetStroke, 1.0f, 1.5f, handsetCap, handsetJoin, 1.0f)

  return builder.build()
}
