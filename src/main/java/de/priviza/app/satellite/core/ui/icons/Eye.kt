/*
 * Builds an eye outline with a ring-shaped iris as a Compose ImageVector, exposed as a lazily
 * built extension property on CozyComponentIcons. The private builder is called once with black
 * and puts four closed contours into one filled path. The hollow areas come only from how those
 * contours nest and wind under the NonZero rule.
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
val CozyComponentIcons.Eye: ImageVector by lazy {
  // By default lazy initializes under a lock, so concurrent first reads share one vector; because
  // the colour is fixed here, any other tint has to be applied where the vector is drawn.
  CozyComponentIcons.buildEye(Color.Black)
}

/**
 * The viewport matches the default size in dp, so at default size one path unit is one dp; for
 * example, the iris centre (9, 6) sits 9 dp from the left edge.
 */
private fun CozyComponentIcons.buildEye(iconColor: Color): ImageVector =
  ImageVector.Builder(name = "Eye", defaultWidth = 18.dp, defaultHeight = 12.dp, viewportWidth = 18f, viewportHeight = 12f)
    .path(
      fill = SolidColor(iconColor),
      strokeLineWidth = 1.0f,
      strokeLineCap = StrokeCap.Butt,
      strokeLineJoin = StrokeJoin.Miter,
      strokeLineMiter = 1.0f,
      pathFillType = PathFillType.NonZero,
    ) {
      // Outer iris circle of radius 3.5 around (9, 6), traced bottom, right, top, left; close()
      // joins the 8.99996 start to the 9.0 end.
      moveTo(8.99996f, 9.5f)
      curveTo(9.9722f, 9.5f, 10.7986f, 9.1597f, 11.4791f, 8.4792f)
      curveTo(12.1597f, 7.7986f, 12.5f, 6.9722f, 12.5f, 6.0f)
      curveTo(12.5f, 5.0278f, 12.1597f, 4.2014f, 11.4791f, 3.5208f)
      curveTo(10.7986f, 2.8403f, 9.9722f, 2.5f, 9.0f, 2.5f)
      curveTo(8.0277f, 2.5f, 7.2013f, 2.8403f, 6.5208f, 3.5208f)
      curveTo(5.8402f, 4.2014f, 5.5f, 5.0278f, 5.5f, 6.0f)
      curveTo(5.5f, 6.9722f, 5.8402f, 7.7986f, 6.5208f, 8.4792f)
      curveTo(7.2013f, 9.1597f, 8.0277f, 9.5f, 9.0f, 9.5f)
      close()
      // Circle of radius 2 around the same centre, traced bottom, left, top, right, which is
      // opposite to the previous contour, so their windings cancel inside it and leave a ring 1.5
      // units wide (3.5 minus 2).
      moveTo(8.99996f, 8.0f)
      curveTo(8.4444f, 8.0f, 7.9722f, 7.8056f, 7.5833f, 7.4167f)
      curveTo(7.1944f, 7.0278f, 7.0f, 6.5556f, 7.0f, 6.0f)
      curveTo(7.0f, 5.4444f, 7.1944f, 4.9722f, 7.5833f, 4.5833f)
      curveTo(7.9722f, 4.1944f, 8.4444f, 4.0f, 9.0f, 4.0f)
      curveTo(9.5555f, 4.0f, 10.0277f, 4.1944f, 10.4166f, 4.5833f)
      curveTo(10.8055f, 4.9722f, 11.0f, 5.4444f, 11.0f, 6.0f)
      curveTo(11.0f, 6.5556f, 10.8055f, 7.0278f, 10.4166f, 7.4167f)
      curveTo(10.0277f, 7.8056f, 9.5555f, 8.0f, 9.0f, 8.0f)
      close()
      // Outer eye outline with tips at x 0.229 and 17.771, top at y 0 and bottom at y 12.
      moveTo(8.99996f, 12.0f)
      curveTo(7.1944f, 12.0f, 5.5347f, 11.5174f, 4.0208f, 10.5521f)
      curveTo(2.5069f, 9.5868f, 1.3055f, 8.3125f, 0.4166f, 6.7292f)
      curveTo(0.3472f, 6.6181f, 0.2986f, 6.5016f, 0.2708f, 6.3798f)
      curveTo(0.243f, 6.258f, 0.2291f, 6.133f, 0.2291f, 6.0048f)
      curveTo(0.2291f, 5.8766f, 0.243f, 5.75f, 0.2708f, 5.625f)
      curveTo(0.2986f, 5.5f, 0.3472f, 5.3819f, 0.4166f, 5.2708f)
      curveTo(1.3055f, 3.6875f, 2.5069f, 2.4132f, 4.0208f, 1.4479f)
      curveTo(5.5347f, 0.4826f, 7.1944f, 0.0f, 9.0f, 0.0f)
      curveTo(10.8055f, 0.0f, 12.4652f, 0.4826f, 13.9791f, 1.4479f)
      curveTo(15.493f, 2.4132f, 16.6944f, 3.6875f, 17.5833f, 5.2708f)
      curveTo(17.6527f, 5.3819f, 17.7013f, 5.4984f, 17.7291f, 5.6202f)
      curveTo(17.7569f, 5.742f, 17.7708f, 5.867f, 17.7708f, 5.9952f)
      curveTo(17.7708f, 6.1234f, 17.7569f, 6.25f, 17.7291f, 6.375f)
      curveTo(17.7013f, 6.5f, 17.6527f, 6.6181f, 17.5833f, 6.7292f)
      curveTo(16.6944f, 8.3125f, 15.493f, 9.5868f, 13.9791f, 10.5521f)
      curveTo(12.4652f, 11.5174f, 10.8055f, 12.0f, 9.0f, 12.0f)
      close()
      // Inner lens traced against the outline's direction, so its inside sums to zero and only a
      // band stays filled, 1.5 units thick at the top (0 to 1.5) and the bottom (10.5 to 12); the
      // iris ring inside it still sums to a nonzero winding.
      moveTo(8.99996f, 10.5f)
      curveTo(10.5555f, 10.5f, 11.993f, 10.0972f, 13.3125f, 9.2917f)
      curveTo(14.6319f, 8.4861f, 15.6458f, 7.3889f, 16.3541f, 6.0f)
      curveTo(15.6458f, 4.6111f, 14.6319f, 3.5139f, 13.3125f, 2.7083f)
      curveTo(11.993f, 1.9028f, 10.5555f, 1.5f, 9.0f, 1.5f)
      curveTo(7.4444f, 1.5f, 6.0069f, 1.9028f, 4.6875f, 2.7083f)
      curveTo(3.368f, 3.5139f, 2.3541f, 4.6111f, 1.6458f, 6.0f)
      curveTo(2.3541f, 7.3889f, 3.368f, 8.4861f, 4.6875f, 9.2917f)
      curveTo(6.0069f, 10.0972f, 7.4444f, 10.5f, 9.0f, 10.5f)
      close()
    }
    .build()
