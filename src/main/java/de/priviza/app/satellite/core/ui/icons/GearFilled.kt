/*
 * Builds a 24 by 24 gear with a round hole as a Compose ImageVector, exposed as a lazily built
 * extension property on CozyComponentIcons and created once in black. The private builder both
 * fills and strokes its two contours in the same colour. The stroke therefore widens the outer
 * edge and narrows the hole, while the even-odd rule turns the inner circle into a hole.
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
val CozyComponentIcons.GearFilled: ImageVector by lazy {
  // By default lazy initializes under a lock, so concurrent first reads share one vector; other
  // tints must be applied where it is drawn.
  CozyComponentIcons.buildGearFilled(Color.Black)
}

/**
 * Because fill and stroke share iconColor, the 1.5-unit stroke adds 0.75 on each side of every
 * edge. The outline lies between about x 3.4 and 20.3 and y 2.99 and 21.0, so even with the stroke
 * it stays inside the 24-unit viewport. The round caps and joins soften the corners where straight
 * segments meet the short cubic bends.
 */
private fun CozyComponentIcons.buildGearFilled(iconColor: Color): ImageVector =
  ImageVector.Builder(name = "GearFilled", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
    .path(
      fill = SolidColor(iconColor),
      stroke = SolidColor(iconColor),
      strokeLineWidth = 1.5f,
      strokeLineCap = StrokeCap.Round,
      strokeLineJoin = StrokeJoin.Round,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.EvenOdd,
    ) {
      // Gear outline, starting on the top flat at y 2.99 and running left, down the left side,
      // along the bottom at y 21 and up the right side. It alternates straight lines with short
      // cubic bends and has vertical flats at x 4.94 and 18.73.
      moveTo(13.5803f, 3.65477f)
      curveTo(13.4376f, 3.2575f, 13.061f, 2.9925f, 12.6389f, 2.9925f)
      horizontalLineTo(11.0382f)
      curveTo(10.6194f, 2.9963f, 10.2474f, 3.2606f, 10.1058f, 3.6548f)
      lineTo(9.59762f, 5.07036f)
      curveTo(9.517f, 5.2927f, 9.3608f, 5.4796f, 9.1564f, 5.5986f)
      lineTo(7.6478f, 6.46894f)
      curveTo(7.4431f, 6.5871f, 7.2031f, 6.6289f, 6.9705f, 6.587f)
      lineTo(5.4899f, 6.31988f)
      curveTo(5.0745f, 6.2447f, 4.6566f, 6.4385f, 4.4455f, 6.8041f)
      lineTo(3.64514f, 8.18466f)
      curveTo(3.4333f, 8.5497f, 3.4734f, 9.0083f, 3.7452f, 9.3311f)
      lineTo(4.70658f, 10.4796f)
      curveTo(4.8596f, 10.6602f, 4.9436f, 10.8892f, 4.9437f, 11.1259f)
      verticalLineTo(12.8666f)
      curveTo(4.9436f, 13.1033f, 4.8596f, 13.3323f, 4.7066f, 13.5129f)
      lineTo(3.73517f, 14.6614f)
      curveTo(3.4634f, 14.9842f, 3.4233f, 15.4428f, 3.6351f, 15.8078f)
      lineTo(4.43547f, 17.1884f)
      curveTo(4.6467f, 17.5544f, 5.0651f, 17.7482f, 5.4809f, 17.6726f)
      lineTo(6.96152f, 17.4055f)
      curveTo(7.1941f, 17.3636f, 7.4341f, 17.4054f, 7.6388f, 17.5235f)
      lineTo(9.14743f, 18.3939f)
      curveTo(9.3518f, 18.5129f, 9.508f, 18.6998f, 9.5886f, 18.9221f)
      lineTo(10.0968f, 20.3377f)
      curveTo(10.2395f, 20.735f, 10.6161f, 21.0f, 11.0382f, 21.0f)
      horizontalLineTo(12.6389f)
      curveTo(13.0613f, 21.0004f, 13.4385f, 20.7353f, 13.5813f, 20.3377f)
      lineTo(14.0895f, 18.9221f)
      curveTo(14.1702f, 18.6995f, 14.3267f, 18.5125f, 14.5317f, 18.3939f)
      lineTo(16.0393f, 17.5235f)
      curveTo(16.244f, 17.4054f, 16.484f, 17.3636f, 16.7166f, 17.4055f)
      lineTo(18.1972f, 17.6726f)
      curveTo(18.6126f, 17.7478f, 19.0305f, 17.554f, 19.2416f, 17.1884f)
      lineTo(20.042f, 15.8078f)
      curveTo(20.2538f, 15.4428f, 20.2137f, 14.9842f, 19.9419f, 14.6614f)
      lineTo(18.9705f, 13.5129f)
      curveTo(18.8175f, 13.3323f, 18.7335f, 13.1033f, 18.7334f, 12.8666f)
      verticalLineTo(11.1259f)
      curveTo(18.7335f, 10.8892f, 18.8175f, 10.6602f, 18.9705f, 10.4796f)
      lineTo(19.9419f, 9.33113f)
      curveTo(20.2137f, 9.0083f, 20.2538f, 8.5497f, 20.042f, 8.1847f)
      lineTo(19.2416f, 6.80408f)
      curveTo(19.0304f, 6.4381f, 18.612f, 6.2443f, 18.1962f, 6.3199f)
      lineTo(16.7156f, 6.58699f)
      curveTo(16.483f, 6.6289f, 16.243f, 6.5871f, 16.0383f, 6.4689f)
      lineTo(14.5307f, 5.59858f)
      curveTo(14.3257f, 5.48f, 14.1692f, 5.293f, 14.0885f, 5.0704f)
      lineTo(13.5803f, 3.65477f)
      close()
      // Circle of radius 4.186 around (11.84, 12.0), the midpoint of the outline's corners at x
      // 3.64 and 20.04 and its flats at y 2.99 and 21.0. It runs the same way round as the
      // outline, so NonZero would fill it, but EvenOdd counts two crossings and leaves it open.
      // After the stroke, the visible hole has a radius of about 3.44 (4.186 minus 0.75).
      moveTo(11.8384f, 16.1823f)
      curveTo(14.1503f, 16.1823f, 16.0244f, 14.3081f, 16.0244f, 11.9962f)
      curveTo(16.0244f, 9.6844f, 14.1503f, 7.8102f, 11.8384f, 7.8102f)
      curveTo(9.5265f, 7.8102f, 7.6523f, 9.6844f, 7.6523f, 11.9962f)
      curveTo(7.6523f, 14.3081f, 9.5265f, 16.1823f, 11.8384f, 16.1823f)
      close()
    }
    .build()
