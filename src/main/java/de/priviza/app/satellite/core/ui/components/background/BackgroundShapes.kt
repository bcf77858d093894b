/*
 * Draws three soft background blobs. Each is a Spacer sized to the caller's DpSize, clipped to an
 * SVG outline through ShapePath, and filled with a color that depends on whether the system is in
 * dark theme. Each blob applies its modifiers in the order size, blur, clip, background, so the
 * clipped fill is what gets blurred. The color helpers return a half-transparent color in dark
 * theme and a lighter one in light theme. toPath parses an SVG string into a Compose Path
 * stretched to the size it is given.
 */
package de.priviza.app.satellite.core.ui.components.background

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun IceBlueShape(
    size: DpSize,
    modifier: Modifier = Modifier,
) {
    // Blur comes before clip and background in the chain, so the whole clipped fill is blurred.
    // Unbounded lets the blur spread past the Spacer's bounds instead of cutting it off at its
    // edges.
    Spacer(
        modifier = modifier
            .size(size)
            .blur(radius = 85.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
            .clip(
                shape = ShapePath(
                    pathData = "M182.284 211.98C322.93 146.968 288.753 -147.432 436.194 94.612C472.332 172.793 558.057 312.439 417.412 377.451C276.767 442.464 46.4746 541.448 10.336 463.268C-25.8025 385.087 41.6391 276.992 182.284 211.98Z",
                ),
            )
            .background(color = getBackgroundColorForIceBlueShape(isSystemInDarkTheme())),
    )
}

@Composable
fun PinkShape(
    size: DpSize,
    modifier: Modifier = Modifier,
) {
    // A 190 dp radius, larger than the other two blobs use, gives this blob the softest edge.
    Spacer(
        modifier = modifier
            .size(size * 1f)
            .blur(radius = 190.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
            .clip(
                shape = ShapePath(
                    pathData = "M247.993 3.30668C425.792 -44.3344 807.755 466.869 855.356 644.516C902.956 822.163 598.168 598.983 420.37 646.624C242.571 694.265 59.8485 588.874 12.2481 411.227C-35.3523 233.58 70.1943 50.9477 247.993 3.30668Z",
                ),
            )
            .background(color = getBackgroundColorForPinkShape(isSystemInDarkTheme())),
    )
}

@Composable
fun YellowShape(
    size: DpSize,
    modifier: Modifier = Modifier,
) {
    // Separate radii stretch the blur unevenly, 100 dp across and 200 dp down.
    Spacer(
        modifier = modifier
            .size(size)
            .blur(radiusX = 100.dp, radiusY = 200.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
            .clip(
                shape = ShapePath(
                    pathData = "M271.162 2.7179C382.518 -27.1198 191.05 312.567 220.913 424.017C250.776 535.467 206.069 650.643 94.7136 680.48C-16.6421 710.318 -28.8189 675.412 55.9747 446.301C-40.5062 86.2291 159.806 32.5556 271.162 2.7179Z",
                ),
            )
            .background(color = getBackgroundColorForYellowShape(isSystemInDarkTheme = isSystemInDarkTheme())),
    )
}

/**
 * Arguments are red, green, blue and alpha, each in 0..255. Dark theme uses alpha 128, about half
 * opaque, and light theme uses alpha 215.
 */
private fun getBackgroundColorForIceBlueShape(isSystemInDarkTheme: Boolean): Color {
    return if (isSystemInDarkTheme) Color(62, 90, 139, 128) else Color(230, 239, 255, 215)
}

private fun getBackgroundColorForPinkShape(isSystemInDarkTheme: Boolean): Color {
    // The light-theme pink has alpha 255, so it is fully opaque, unlike the other two light
    // colors.
    return if (isSystemInDarkTheme) Color(110, 21, 95, 128) else Color(245, 205, 239, 255)
}

private fun getBackgroundColorForYellowShape(isSystemInDarkTheme: Boolean): Color {
    return if (isSystemInDarkTheme) Color(105, 77, 30, 128) else Color(255, 217, 153, 175)
}

/**
 * Parses this SVG path data into [pathDestination] (or a new path) and scales it to [size].
 * Returns null if the path data is null or empty or no size is given.
 */
internal fun String?.toPath(size: Size?, pathDestination: Path?): Path? {
    // Null or empty data, or a missing size, returns null and leaves pathDestination untouched.
    if (this.isNullOrEmpty() || size == null) {
        return null
    }
    val destination = pathDestination ?: Path()
    val matrix = Matrix()
    val bounds = RectF()
    val parsedPath = PathParser().parsePathString(this).toPath(destination)
    val pathBounds = parsedPath.getBounds()
    // Bounds are cut down to whole pixels before scaling, so bounds running from 10.3 to 410.9
    // give a width of 400.
    val rect = Rect(
        pathBounds.left.toInt(),
        pathBounds.top.toInt(),
        pathBounds.right.toInt(),
        pathBounds.bottom.toInt(),
    )
    // The path's bounding box is mapped onto the target size, so a 400-wide path drawn into an
    // 800-wide size gets scaleX 2. The axes scale independently, so the shape stretches to the
    // size's aspect ratio.
    val scaleX = size.width / rect.width()
    val scaleY = size.height / rect.height()
    val androidPath = parsedPath.asAndroidPath()
    matrix.setScale(scaleX, scaleY, bounds.centerX(), bounds.centerY())
    androidPath.computeBounds(bounds, true)
    // The matrix is applied to the Android view of the path, and the result is converted back to a
    // Compose Path for the caller.
    androidPath.transform(matrix)
    return androidPath.asComposePath()
}
