/*
 * Builds a slashed eye of 18 by 15 units as a lazily built extension property on
 * CozyComponentIcons, created once in black by the private builder. Four closed contours go into
 * one NonZero-filled path: a short iris arc, the upper-right outline, a lower-left piece that
 * carries the diagonal slash, and an opening cut back out of that piece. The centre sits at (9, 7)
 * instead of the open eye's (9, 6), and the viewport grows to 15 units so that the slash ends, at
 * y 0.23 and 14.81, fit inside.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

// Built once on first access, drawn in black.
val CozyComponentIcons.EyeClosed: ImageVector by lazy {
  // By default lazy initializes under a lock, so concurrent first reads share one vector; other
  // tints must be applied where it is drawn.
  CozyComponentIcons.buildEyeClosed(Color.Black)
}

/**
 * Width and height in dp equal the viewport, so one path unit maps to one dp at default size.
 */
private fun CozyComponentIcons.buildEyeClosed(iconColor: Color): ImageVector =
  ImageVector.Builder(name = "EyeClosed", defaultWidth = 18.dp, defaultHeight = 15.dp, viewportWidth = 18f, viewportHeight = 15f)
    .path(
      fill = SolidColor(iconColor),
      strokeLineWidth = 1.0f,
      strokeLineCap = StrokeCap.Butt,
      strokeLineJoin = StrokeJoin.Miter,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.NonZero,
    ) {
      // Upper-right quarter of the iris as a band between radius 2 and 3.5 around (9, 7); for
      // example, (9.15, 3.5) is 3.5 from the centre and (9.15, 5.0) is 2.0. Each end is closed by
      // a rounded cap of about 0.75 radius.
      moveTo(11.4792f, 4.52079f)
      curveTo(11.7709f, 4.8125f, 12.007f, 5.1631f, 12.1875f, 5.5729f)
      curveTo(12.3681f, 5.9826f, 12.4723f, 6.4097f, 12.5f, 6.8541f)
      curveTo(12.5f, 7.0625f, 12.4257f, 7.2395f, 12.2771f, 7.3854f)
      curveTo(12.1284f, 7.5312f, 11.9527f, 7.6041f, 11.75f, 7.6041f)
      curveTo(11.5359f, 7.6041f, 11.3539f, 7.5312f, 11.204f, 7.3854f)
      curveTo(11.0542f, 7.2395f, 10.9792f, 7.0625f, 10.9792f, 6.8541f)
      curveTo(11.007f, 6.5763f, 10.9757f, 6.3194f, 10.8855f, 6.0833f)
      curveTo(10.7952f, 5.8472f, 10.6667f, 5.6423f, 10.5f, 5.4687f)
      curveTo(10.3334f, 5.2951f, 10.1355f, 5.1666f, 9.9063f, 5.0833f)
      curveTo(9.6771f, 5.0f, 9.4237f, 4.9722f, 9.1459f, 5.0f)
      curveTo(8.9375f, 5.0f, 8.7605f, 4.9256f, 8.6146f, 4.777f)
      curveTo(8.4688f, 4.6283f, 8.3959f, 4.4527f, 8.3959f, 4.25f)
      curveTo(8.3959f, 4.0416f, 8.4688f, 3.8645f, 8.6146f, 3.7187f)
      curveTo(8.7605f, 3.5729f, 8.9375f, 3.5f, 9.1459f, 3.5f)
      curveTo(9.5903f, 3.5277f, 10.0139f, 3.6284f, 10.4167f, 3.802f)
      curveTo(10.8195f, 3.9756f, 11.1737f, 4.2152f, 11.4792f, 4.5208f)
      close()
      // Upper-right outline band, 1.5 units thick at the top (y 1 to 2.5), which wraps round the
      // right tip at x 17.83. It ends in rounded caps near (7.2, 1.1) and (15.1, 10.6), both clear
      // of the slash.
      moveTo(9.00004f, 2.49996f)
      curveTo(8.7684f, 2.5f, 8.5429f, 2.5072f, 8.3234f, 2.5218f)
      curveTo(8.104f, 2.5364f, 7.8845f, 2.5631f, 7.6651f, 2.602f)
      curveTo(7.4578f, 2.6312f, 7.2605f, 2.5937f, 7.073f, 2.4895f)
      curveTo(6.8855f, 2.3854f, 6.7639f, 2.2326f, 6.7084f, 2.0312f)
      curveTo(6.6528f, 1.8298f, 6.6771f, 1.6388f, 6.7813f, 1.4583f)
      curveTo(6.8855f, 1.2777f, 7.0401f, 1.1718f, 7.2452f, 1.1406f)
      curveTo(7.5401f, 1.0885f, 7.8323f, 1.052f, 8.122f, 1.0312f)
      curveTo(8.4116f, 1.0104f, 8.7043f, 1.0f, 9.0f, 1.0f)
      curveTo(10.8612f, 1.0f, 12.573f, 1.4756f, 14.1355f, 2.427f)
      curveTo(15.698f, 3.3784f, 16.8829f, 4.6883f, 17.6901f, 6.3567f)
      curveTo(17.744f, 6.4661f, 17.7813f, 6.573f, 17.8021f, 6.6774f)
      curveTo(17.823f, 6.7819f, 17.8334f, 6.8894f, 17.8334f, 7.0f)
      curveTo(17.8334f, 7.1105f, 17.823f, 7.218f, 17.8021f, 7.3225f)
      curveTo(17.7813f, 7.4269f, 17.75f, 7.5347f, 17.7084f, 7.6458f)
      curveTo(17.4619f, 8.171f, 17.1572f, 8.6635f, 16.7944f, 9.1231f)
      curveTo(16.4315f, 9.5827f, 16.0348f, 10.0138f, 15.6042f, 10.4166f)
      curveTo(15.4514f, 10.5555f, 15.2743f, 10.618f, 15.073f, 10.6041f)
      curveTo(14.8716f, 10.5902f, 14.7014f, 10.4988f, 14.5625f, 10.3299f)
      curveTo(14.4237f, 10.1609f, 14.3646f, 9.9769f, 14.3855f, 9.7778f)
      curveTo(14.4063f, 9.5787f, 14.4931f, 9.4027f, 14.6459f, 9.25f)
      curveTo(15.007f, 8.9305f, 15.329f, 8.5833f, 15.6118f, 8.2083f)
      curveTo(15.8946f, 7.8333f, 16.1421f, 7.4305f, 16.3542f, 7.0f)
      curveTo(15.6737f, 5.5972f, 14.6702f, 4.4965f, 13.3438f, 3.6979f)
      curveTo(12.0174f, 2.8993f, 10.5695f, 2.5f, 9.0f, 2.5f)
      close()
      // Lower-left outline, with its left tip at x 0.21, joined to the slash. The slash's upper
      // edge runs on y = x - 2 from (2.46, 0.46) to (15.54, 13.54), and its lower edge lies on y =
      // x + 0.104 near both ends, so the slash is about 1.49 units wide (2.104 divided by the
      // square root of 2).
      moveTo(9.00004f, 13.0f)
      curveTo(7.1806f, 13.0f, 5.507f, 12.5173f, 3.9792f, 11.552f)
      curveTo(2.4514f, 10.5868f, 1.2495f, 9.3042f, 0.3735f, 7.7043f)
      curveTo(0.3051f, 7.5959f, 0.2605f, 7.4824f, 0.2396f, 7.364f)
      curveTo(0.2188f, 7.2456f, 0.2084f, 7.1241f, 0.2084f, 6.9994f)
      curveTo(0.2084f, 6.8748f, 0.2188f, 6.7534f, 0.2396f, 6.6354f)
      curveTo(0.2605f, 6.5173f, 0.3056f, 6.4027f, 0.375f, 6.2916f)
      curveTo(0.6945f, 5.6666f, 1.0678f, 5.0834f, 1.4951f, 4.542f)
      curveTo(1.9224f, 4.0006f, 2.4102f, 3.5074f, 2.9584f, 3.0625f)
      lineTo(1.39587f, 1.49996f)
      curveTo(1.2431f, 1.3472f, 1.1667f, 1.1736f, 1.1667f, 0.9791f)
      curveTo(1.1667f, 0.7847f, 1.2431f, 0.6111f, 1.3959f, 0.4583f)
      curveTo(1.5487f, 0.3055f, 1.7257f, 0.2291f, 1.9271f, 0.2291f)
      curveTo(2.1285f, 0.2291f, 2.3056f, 0.3055f, 2.4584f, 0.4583f)
      lineTo(15.5417f, 13.5416f)
      curveTo(15.6945f, 13.6944f, 15.7709f, 13.868f, 15.7709f, 14.0625f)
      curveTo(15.7709f, 14.2569f, 15.6945f, 14.4305f, 15.5417f, 14.5833f)
      curveTo(15.3889f, 14.7361f, 15.2118f, 14.8125f, 15.0105f, 14.8125f)
      curveTo(14.8091f, 14.8125f, 14.632f, 14.7361f, 14.4792f, 14.5833f)
      lineTo(12.2917f, 12.4166f)
      curveTo(11.7583f, 12.6111f, 11.2173f, 12.7569f, 10.6687f, 12.8541f)
      curveTo(10.1201f, 12.9513f, 9.5639f, 13.0f, 9.0f, 13.0f)
      close()
      // Opening traced top, left, bottom, right, against the lower-left piece's direction, so
      // under NonZero its inside is left empty. Its diagonal edges lie on y = x + 0.125, just
      // below the slash, and its arc from (9, 10.5) to (5.5, 7) follows the iris radius of 3.5. As
      // a result, the part of the iris disk below the slash stays solid, cut flat about 1.5 units
      // (2.125 divided by the square root of 2) from the centre (9, 7).
      moveTo(4.02087f, 4.14579f)
      curveTo(3.5348f, 4.5347f, 3.0834f, 4.9618f, 2.6667f, 5.427f)
      curveTo(2.25f, 5.8923f, 1.9098f, 6.4166f, 1.6459f, 7.0f)
      curveTo(2.3264f, 8.4027f, 3.3299f, 9.5034f, 4.6563f, 10.302f)
      curveTo(5.9827f, 11.1007f, 7.4306f, 11.5f, 9.0f, 11.5f)
      curveTo(9.364f, 11.5f, 9.7189f, 11.4757f, 10.0647f, 11.427f)
      curveTo(10.4105f, 11.3784f, 10.757f, 11.3125f, 11.1042f, 11.2291f)
      lineTo(10.1667f, 10.2916f)
      curveTo(9.9723f, 10.3611f, 9.7778f, 10.4132f, 9.5834f, 10.4479f)
      curveTo(9.3889f, 10.4826f, 9.1945f, 10.5f, 9.0f, 10.5f)
      curveTo(8.0278f, 10.5f, 7.2014f, 10.1597f, 6.5209f, 9.4791f)
      curveTo(5.8403f, 8.7986f, 5.5f, 7.9722f, 5.5f, 7.0f)
      curveTo(5.5f, 6.8055f, 5.5244f, 6.6111f, 5.573f, 6.4166f)
      curveTo(5.6216f, 6.2222f, 5.6667f, 6.0277f, 5.7084f, 5.8333f)
      lineTo(4.02087f, 4.14579f)
      close()
    }
    .build()
