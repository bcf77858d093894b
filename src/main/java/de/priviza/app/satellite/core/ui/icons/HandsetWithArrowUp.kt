/*
 * Builds a stroked icon from three unfilled paths: a closed diagonal outline in the lower left,
 * then an open right-angle corner and a diagonal shaft in the top right that form an arrow
 * pointing up and right. The outline's coordinates match those in HandsetWithArrowDown. The arrow
 * uses the same two segments as there, but with the corner at the other end of the shaft. All
 * paths share one colour and a 1.5-unit stroke with round caps and joins.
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
val CozyComponentIcons.HandsetWithArrowUp: ImageVector by lazy {
  CozyComponentIcons.getHandsetWithArrowUp(Color.Black)
}

/**
 * Builds the icon on a 24x24 viewport, stroking its outlines in [iconColor].
 */
private fun CozyComponentIcons.getHandsetWithArrowUp(iconColor: Color): ImageVector {
  val builder = ImageVector.Builder("HandsetWithArrowUp", 24.dp, 24.dp, 24.0f, 24.0f)

  val handsetStroke = SolidColor(iconColor)
  val handsetCap = StrokeCap.Round
  val handsetJoin = StrokeJoin.Round
  val handsetFillType = PathFillType.EvenOdd
  val handsetPath = PathBuilder()
  // Each lineTo joins the end of one curve to the start of the next. For example, the curve ending
  // at (7.659, 9.233) is followed by a run to (8.478, 8.414), a step of +0.819 in x and -0.819 in
  // y, and the run from (8.563, 6.208) to (7.39, 5.035) steps -1.173 in both. So these runs lie on
  // 45-degree diagonals.
  handsetPath.moveTo(10.131f, 13.869f)
  handsetPath.curveTo(8.961f, 12.699f, 8.079f, 11.389f, 7.493f, 10.06f)
  handsetPath.curveTo(7.37f, 9.779f, 7.442f, 9.45f, 7.659f, 9.233f)
  handsetPath.lineTo(8.47802f, 8.414f)
  handsetPath.curveTo(9.149f, 7.743f, 9.149f, 6.794f, 8.563f, 6.208f)
  handsetPath.lineTo(7.39002f, 5.035f)
  handsetPath.curveTo(6.609f, 4.254f, 5.343f, 4.254f, 4.562f, 5.035f)
  handsetPath.lineTo(3.91002f, 5.686f)
  handsetPath.curveTo(3.169f, 6.427f, 2.86f, 7.496f, 3.06f, 8.556f)
  handsetPath.curveTo(3.554f, 11.169f, 5.072f, 14.03f, 7.521f, 16.479f)
  handsetPath.curveTo(9.97f, 18.928f, 12.831f, 20.446f, 15.444f, 20.94f)
  handsetPath.curveTo(16.504f, 21.14f, 17.573f, 20.831f, 18.314f, 20.09f)
  handsetPath.lineTo(18.965f, 19.439f)
  handsetPath.curveTo(19.746f, 18.658f, 19.746f, 17.392f, 18.965f, 16.611f)
  handsetPath.lineTo(17.792f, 15.438f)
  handsetPath.curveTo(17.206f, 14.852f, 16.256f, 14.852f, 15.671f, 15.438f)
  handsetPath.lineTo(14.768f, 16.342f)
  handsetPath.curveTo(14.551f, 16.559f, 14.222f, 16.632f, 13.941f, 16.508f)
  handsetPath.curveTo(12.612f, 15.921f, 11.301f, 15.038f, 10.131f, 13.869f)
  handsetPath.close()
  builder.addPath(handsetPath.nodes, handsetFillType, "", null, 1.0f, handsetStroke, 1.0f, 1.5f, handsetCap, handsetJoin, 1.0f)

  val arrowHeadStroke = SolidColor(iconColor)
  val arrowHeadCap = StrokeCap.Round
  val arrowHeadJoin = StrokeJoin.Round
  val arrowHeadFillType = PathFillType.NonZero
  val arrowHeadPath = PathBuilder()
  // The corner is at (21, 3), with one arm running down to (21, 9) and one left to (15, 3), each 6
  // units long.
  arrowHeadPath.moveTo(21.0f, 9.0f)
  arrowHeadPath.verticalLineTo(3.0f)
  arrowHeadPath.horizontalLineTo(15.0f)
  builder.addPath(arrowHeadPath.nodes, arrowHeadFillType, "", null, 1.0f, arrowHeadStroke, 1.0f, 1.5f, arrowHeadCap, arrowHeadJoin, 1.0f)

  val arrowShaftStroke = SolidColor(iconColor)
  val arrowShaftCap = StrokeCap.Round
  val arrowShaftJoin = StrokeJoin.Round
  val arrowShaftFillType = PathFillType.NonZero
  val arrowShaftPath = PathBuilder()
  // The shaft ends at the corner point (21, 3), where the round caps and joins of both paths
  // overlap into one rounded tip.
  arrowShaftPath.moveTo(15.0f, 9.0f)
  arrowShaftPath.lineTo(21.0f, 3.0f)
  builder.addPath(arrowShaftPath.nodes, arrowShaftFillType, "", null, 1.0f, arrowShaftStroke, 1.0f, 1.5f, arrowShaftCap, arrowShaftJoin, 1.0f)

  return builder.build()
}
