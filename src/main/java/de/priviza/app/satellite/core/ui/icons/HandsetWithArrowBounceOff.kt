/*
 * Draws three unfilled, stroked pieces in one colour on a shared builder: an open V, a closed arch
 * across the lower half, and a right-angle corner at the V's left end. Each piece is built in its
 * own PathBuilder and added in turn, so later paths paint over earlier ones where they cross.
 * Because all three use the same colour, that order does not change what shows. Every piece uses a
 * 1.5-unit stroke with round caps and joins.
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
val CozyComponentIcons.HandsetWithArrowBounceOff: ImageVector by lazy {
  CozyComponentIcons.getHandsetWithArrowBounceOff(Color.Black)
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outlines in [iconColor].
 */
private fun CozyComponentIcons.getHandsetWithArrowBounceOff(iconColor: Color): ImageVector {
  val builder = ImageVector.Builder("HandsetWithArrowBounceOff", 24.dp, 24.dp, 24.0f, 24.0f)

  val arrowStroke = SolidColor(iconColor)
  val arrowCap = StrokeCap.Round
  val arrowJoin = StrokeJoin.Round
  val arrowFillType = PathFillType.NonZero
  val arrowPath = PathBuilder()
  // The V runs from the top right (18.364, 3.354) down to (12, 9) and back up to the top left
  // (5.636, 3.354). It is symmetric about x = 12, since 18.364 - 12 = 12 - 5.636 = 6.364.
  arrowPath.moveTo(18.364f, 3.354f)
  arrowPath.lineTo(12.0f, 9.0f)
  arrowPath.lineTo(5.63599f, 3.354f)
  builder.addPath(arrowPath.nodes, arrowFillType, "", null, 1.0f, arrowStroke, 1.0f, 1.5f, arrowCap, arrowJoin, 1.0f)

  val handsetStroke = SolidColor(iconColor)
  val handsetCap = StrokeCap.Round
  val handsetJoin = StrokeJoin.Round
  val handsetFillType = PathFillType.EvenOdd
  val handsetPath = PathBuilder()
  // The outline traces an arch. The outer top reaches y = 13 and the inner top y = 16.625. Two
  // feet rest on y = 21, one from x 2 to 7.066 and one from x 16.934 to 22. The path goes up and
  // over the inner curve between the feet, so the bottom there stays open.
  handsetPath.moveTo(18.434f, 21.0f)
  handsetPath.horizontalLineTo(20.0f)
  handsetPath.curveTo(21.105f, 21.0f, 22.0f, 20.105f, 22.0f, 19.0f)
  handsetPath.verticalLineTo(17.986f)
  handsetPath.curveTo(22.0f, 16.957f, 21.472f, 16.0f, 20.598f, 15.403f)
  handsetPath.curveTo(18.441f, 13.932f, 15.401f, 13.0f, 12.0f, 13.0f)
  handsetPath.curveTo(8.599f, 13.0f, 5.559f, 13.932f, 3.402f, 15.404f)
  handsetPath.curveTo(2.528f, 16.001f, 2.0f, 16.958f, 2.0f, 17.986f)
  handsetPath.verticalLineTo(19.0f)
  handsetPath.curveTo(2.0f, 20.105f, 2.895f, 21.0f, 4.0f, 21.0f)
  handsetPath.horizontalLineTo(5.566f)
  handsetPath.curveTo(6.394f, 21.0f, 7.066f, 20.328f, 7.066f, 19.5f)
  handsetPath.verticalLineTo(18.137f)
  handsetPath.curveTo(7.066f, 17.83f, 7.247f, 17.546f, 7.533f, 17.435f)
  handsetPath.curveTo(8.859f, 16.921f, 10.379f, 16.625f, 12.0f, 16.625f)
  handsetPath.curveTo(13.621f, 16.625f, 15.141f, 16.921f, 16.467f, 17.435f)
  handsetPath.curveTo(16.753f, 17.546f, 16.934f, 17.83f, 16.934f, 18.137f)
  handsetPath.verticalLineTo(19.5f)
  handsetPath.curveTo(16.934f, 20.328f, 17.606f, 21.0f, 18.434f, 21.0f)
  handsetPath.verticalLineTo(21.0f)
  handsetPath.close()
  builder.addPath(handsetPath.nodes, handsetFillType, "", null, 1.0f, handsetStroke, 1.0f, 1.5f, handsetCap, handsetJoin, 1.0f)

  val arrowHeadStroke = SolidColor(iconColor)
  val arrowHeadCap = StrokeCap.Round
  val arrowHeadJoin = StrokeJoin.Round
  val arrowHeadFillType = PathFillType.NonZero
  val arrowHeadPath = PathBuilder()
  // These two segments meet at the V's left end (5.636, 3.354), each 3.364 units long (9 - 5.636
  // and 6.718 - 3.354), one along the top and one downward, forming a corner that turns that end
  // of the V into an arrowhead.
  arrowHeadPath.moveTo(8.99999f, 3.354f)
  arrowHeadPath.horizontalLineTo(5.63599f)
  arrowHeadPath.verticalLineTo(6.718f)
  builder.addPath(arrowHeadPath.nodes, arrowHeadFillType, "", null, 1.0f, arrowHeadStroke, 1.0f, 1.5f, arrowHeadCap, arrowHeadJoin, 1.0f)

  return builder.build()
}
