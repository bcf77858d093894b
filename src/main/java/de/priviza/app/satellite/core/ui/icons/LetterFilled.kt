/*
 * Builds a 24 by 24 one-colour vector icon from two filled paths and exposes it as a lazily built
 * extension property on CozyComponentIcons. The first path fills a rounded outline with a peaked
 * top and cuts a curved band out of it. The second path is drawn on top in the same colour and
 * adds a band 1.5 wide, centred on every edge of the first path. The result follows the outline
 * that Letter strokes at width 1.5, with the inside solid and a narrower curved gap left open.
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
val CozyComponentIcons.LetterFilled: ImageVector by lazy { CozyComponentIcons.getLetterFilled(Color.Black) }

/**
 * Both paths take iconColor as fill and pass a null stroke, so the stroke width, Butt cap and
 * Miter join never draw anything. The viewport maps 24 units onto 24 dp, so one path unit is one
 * dp.
 */
private fun CozyComponentIcons.getLetterFilled(iconColor: Color): ImageVector = ImageVector.Builder(
  "LetterFilled",
  24.dp,
  24.dp,
  24f,
  24f,
).apply {
  // EvenOdd turns the second closed run into a hole. That band lies wholly inside the outline, so
  // every point in it is enclosed twice and stays unfilled.
  addPath(
    PathBuilder().apply {
      // The outline runs in straight edges from the side corners (4.16, 8.30) and (19.84, 8.30) up
      // to a rounded peak near y 2.9. Its sides lie on x 3 and x 21, and its bottom corners have
      // radius 3 and meet y 21.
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
      // The hole's upper edge sags from y 13.18 to about 14.4 and its lower edge to about 17.4.
      // Its ends are rounded caps of radius 1.5 around (8, 14.24) and (16, 14.24).
      moveTo(6.93982f, 13.177f)
      curveTo(7.5259f, 12.5915f, 8.4756f, 12.5919f, 9.0611f, 13.1779f)
      curveTo(10.683f, 14.8013f, 13.3149f, 14.8019f, 14.9393f, 13.1775f)
      curveTo(15.5251f, 12.5917f, 16.4749f, 12.5917f, 17.0607f, 13.1775f)
      curveTo(17.6464f, 13.7633f, 17.6464f, 14.713f, 17.0607f, 15.2988f)
      curveTo(14.2651f, 18.0943f, 9.733f, 18.095f, 6.9389f, 15.2983f)
      curveTo(6.3533f, 14.7123f, 6.3538f, 13.7625f, 6.9398f, 13.177f)
      close()
    }.nodes,
    PathFillType.EvenOdd,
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
  // Filled with NonZero, since EvenOdd would clear any spot that two overlapping runs both cover.
  addPath(
    PathBuilder().apply {
      // Each small closed run up to the first long band starts at a corner of the outline or the
      // hole. It reaches about 0.75 toward one side and patches the notch where two bands meet.
      moveTo(19.842f, 8.29913f)
      lineTo(19.3815f, 8.89113f)
      lineTo(19.3818f, 8.89136f)
      lineTo(19.842f, 8.29913f)
      close()
      moveTo(13.842f, 3.63213f)
      lineTo(13.3813f, 4.22397f)
      lineTo(13.3815f, 4.22413f)
      lineTo(13.842f, 3.63213f)
      close()
      moveTo(10.158f, 3.63213f)
      lineTo(9.69758f, 3.04008f)
      lineTo(9.69752f, 3.04013f)
      lineTo(10.158f, 3.63213f)
      close()
      moveTo(4.158f, 8.29913f)
      lineTo(4.61818f, 8.89136f)
      lineTo(4.61848f, 8.89113f)
      lineTo(4.158f, 8.29913f)
      close()
      moveTo(9.06114f, 13.1779f)
      lineTo(9.59171f, 12.6479f)
      lineTo(9.06114f, 13.1779f)
      close()
      moveTo(6.93982f, 13.177f)
      lineTo(6.40973f, 12.6464f)
      lineTo(6.93982f, 13.177f)
      close()
      moveTo(14.9393f, 13.1775f)
      lineTo(14.409f, 12.6471f)
      lineTo(14.9393f, 13.1775f)
      close()
      moveTo(17.0607f, 13.1775f)
      lineTo(17.591f, 12.6471f)
      horizontalLineTo(17.591f)
      lineTo(17.0607f, 13.1775f)
      close()
      moveTo(17.0607f, 15.2988f)
      lineTo(17.591f, 15.8291f)
      horizontalLineTo(17.591f)
      lineTo(17.0607f, 15.2988f)
      close()
      moveTo(6.93886f, 15.2983f)
      lineTo(6.40829f, 15.8284f)
      lineTo(6.93886f, 15.2983f)
      close()
      // This band wraps the edge from (19.84, 8.30) to (13.84, 3.63). Its corners (20.30, 7.71)
      // and (19.38, 8.89) lie 0.75 either side of the start point.
      moveTo(20.3025f, 7.70713f)
      lineTo(14.3025f, 3.04013f)
      lineTo(13.3815f, 4.22413f)
      lineTo(19.3815f, 8.89113f)
      lineTo(20.3025f, 7.70713f)
      close()
      moveTo(14.3027f, 3.04029f)
      // Curved bands pair an outer curve with a reversed inner curve, each 0.75 off the outline's
      // curve, joined by short straight ends.
      curveTo(12.9486f, 1.9863f, 11.0523f, 1.9866f, 9.6976f, 3.0401f)
      lineTo(10.6184f, 4.22417f)
      curveTo(11.4317f, 3.5917f, 12.5694f, 3.592f, 13.3813f, 4.224f)
      lineTo(14.3027f, 3.04029f)
      close()
      moveTo(9.69752f, 3.04013f)
      lineTo(3.69752f, 7.70713f)
      lineTo(4.61848f, 8.89113f)
      lineTo(10.6185f, 4.22413f)
      lineTo(9.69752f, 3.04013f)
      close()
      moveTo(3.69783f, 7.7069f)
      curveTo(2.7836f, 8.4172f, 2.25f, 9.51f, 2.25f, 10.6671f)
      horizontalLineTo(3.75f)
      curveTo(3.75f, 9.9723f, 4.0704f, 9.317f, 4.6182f, 8.8914f)
      lineTo(3.69783f, 7.7069f)
      close()
      // This left side band spans x 2.25 to 3.75, which is 3.0 ± 0.75, over the straight run from
      // y 10.67 to 18.0.
      moveTo(2.25f, 10.6671f)
      verticalLineTo(18.0001f)
      horizontalLineTo(3.75f)
      verticalLineTo(10.6671f)
      horizontalLineTo(2.25f)
      close()
      moveTo(2.25f, 18.0001f)
      curveTo(2.25f, 20.0713f, 3.9288f, 21.7501f, 6.0f, 21.7501f)
      verticalLineTo(20.2501f)
      curveTo(4.7572f, 20.2501f, 3.75f, 19.2429f, 3.75f, 18.0001f)
      horizontalLineTo(2.25f)
      close()
      moveTo(6.0f, 21.7501f)
      horizontalLineTo(18.0f)
      verticalLineTo(20.2501f)
      horizontalLineTo(6.0f)
      verticalLineTo(21.7501f)
      close()
      moveTo(18.0f, 21.7501f)
      curveTo(20.0712f, 21.7501f, 21.75f, 20.0713f, 21.75f, 18.0001f)
      horizontalLineTo(20.25f)
      curveTo(20.25f, 19.2429f, 19.2428f, 20.2501f, 18.0f, 20.2501f)
      verticalLineTo(21.7501f)
      close()
      moveTo(21.75f, 18.0001f)
      verticalLineTo(10.6671f)
      horizontalLineTo(20.25f)
      verticalLineTo(18.0001f)
      horizontalLineTo(21.75f)
      close()
      moveTo(21.75f, 10.6671f)
      curveTo(21.75f, 9.51f, 21.2164f, 8.4172f, 20.3022f, 7.7069f)
      lineTo(19.3818f, 8.89136f)
      curveTo(19.9296f, 9.317f, 20.25f, 9.9723f, 20.25f, 10.6671f)
      horizontalLineTo(21.75f)
      close()
      // Bands around the hole follow the same rule. (9.59, 12.65) and (8.53, 13.71) lie 0.53 off
      // (9.06, 13.18) in x and y, which is 0.75 along the 45° normal.
      moveTo(9.59171f, 12.6479f)
      curveTo(8.7134f, 11.7688f, 7.2888f, 11.7681f, 6.4097f, 12.6464f)
      lineTo(7.46991f, 13.7076f)
      curveTo(7.7629f, 13.4148f, 8.2378f, 13.415f, 8.5306f, 13.708f)
      lineTo(9.59171f, 12.6479f)
      close()
      moveTo(14.409f, 12.6471f)
      curveTo(13.0773f, 13.9788f, 10.9205f, 13.9778f, 9.5917f, 12.6479f)
      lineTo(8.53057f, 13.708f)
      curveTo(10.4455f, 15.6247f, 13.5524f, 15.6251f, 15.4697f, 13.7078f)
      lineTo(14.409f, 12.6471f)
      close()
      moveTo(17.591f, 12.6471f)
      curveTo(16.7123f, 11.7685f, 15.2877f, 11.7685f, 14.409f, 12.6471f)
      lineTo(15.4697f, 13.7078f)
      curveTo(15.7626f, 13.4149f, 16.2374f, 13.4149f, 16.5303f, 13.7078f)
      lineTo(17.591f, 12.6471f)
      close()
      moveTo(17.591f, 15.8291f)
      curveTo(18.4697f, 14.9504f, 18.4697f, 13.5258f, 17.591f, 12.6471f)
      lineTo(16.5303f, 13.7078f)
      curveTo(16.8232f, 14.0007f, 16.8232f, 14.4756f, 16.5303f, 14.7685f)
      lineTo(17.591f, 15.8291f)
      close()
      // This is the widest curved band, under the hole's lower edge. Its offset curves sag to
      // about y 18.1 and y 16.7.
      moveTo(6.40829f, 15.8284f)
      curveTo(9.4955f, 18.9185f, 14.5027f, 18.9174f, 17.591f, 15.8291f)
      lineTo(16.5303f, 14.7685f)
      curveTo(14.0276f, 17.2712f, 9.9705f, 17.2716f, 7.4694f, 14.7682f)
      lineTo(6.40829f, 15.8284f)
      close()
      moveTo(6.40973f, 12.6464f)
      curveTo(5.5306f, 13.5247f, 5.53f, 14.9493f, 6.4083f, 15.8284f)
      lineTo(7.46943f, 14.7682f)
      curveTo(7.1767f, 14.4752f, 7.1769f, 14.0003f, 7.4699f, 13.7076f)
      lineTo(6.40973f, 12.6464f)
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
