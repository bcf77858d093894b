/*
 * Builds a filled person silhouette, a round head above a torso with rounded lower corners, as a
 * Compose ImageVector and returns it from the Person extension property on CozyComponentIcons. The
 * lazy personIcon value calls the private builder once, on the first read, and every later read
 * returns that same instance. The only call passes black, so the fill is always black.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Kotlin's default lazy mode synchronizes the first computation, so concurrent first reads still
 * build the vector only once.
 */
private val personIcon by lazy {
    CozyComponentIcons.buildPerson(Color.Black)
}

val CozyComponentIcons.Person: ImageVector
    get() {
        return personIcon
    }

private fun CozyComponentIcons.buildPerson(tintColor: Color): ImageVector {
    // The 25 by 24 viewport matches the default size in dp, so one path unit equals one dp.
    return ImageVector.Builder(
        name = "Person",
        defaultWidth = 25.dp,
        defaultHeight = 24.dp,
        viewportWidth = 25f,
        viewportHeight = 24f,
    ).group(
        clipPathData = EmptyPath,
    ) {
        // Both groups pass EmptyPath as clip data, which clips nothing, so the nesting leaves the
        // drawing unchanged.
        group(
            clipPathData = EmptyPath,
        ) {
            addPath(
                pathData = PathBuilder().apply {
                    // Head: eight cubic segments around a circle centered at (12.5, 8) with radius
                    // 4, starting and ending at its bottom point (12.5, 12).
                    moveTo(12.5f, 12f)
                    curveTo(11.4f, 12f, 10.4583f, 11.6083f, 9.675f, 10.825f)
                    curveTo(8.8917f, 10.0417f, 8.5f, 9.1f, 8.5f, 8f)
                    curveTo(8.5f, 6.9f, 8.8917f, 5.9583f, 9.675f, 5.175f)
                    curveTo(10.4583f, 4.3917f, 11.4f, 4f, 12.5f, 4f)
                    curveTo(13.6f, 4f, 14.5417f, 4.3917f, 15.325f, 5.175f)
                    curveTo(16.1083f, 5.9583f, 16.5f, 6.9f, 16.5f, 8f)
                    curveTo(16.5f, 9.1f, 16.1083f, 10.0417f, 15.325f, 10.825f)
                    curveTo(14.5417f, 11.6083f, 13.6f, 12f, 12.5f, 12f)
                    close()
                    // Torso: a separate closed subpath spanning y 13 to 20 and x 4.5 to 20.5. It
                    // does not touch the head, so the nonzero rule fills both shapes solid.
                    moveTo(4.5f, 18f)
                    verticalLineTo(17.2f)
                    curveTo(4.5f, 16.6333f, 4.6458f, 16.1125f, 4.9375f, 15.6375f)
                    curveTo(5.2292f, 15.1625f, 5.6167f, 14.8f, 6.1f, 14.55f)
                    curveTo(7.1333f, 14.0333f, 8.1833f, 13.6458f, 9.25f, 13.3875f)
                    curveTo(10.3167f, 13.1292f, 11.4f, 13f, 12.5f, 13f)
                    curveTo(13.6f, 13f, 14.6833f, 13.1292f, 15.75f, 13.3875f)
                    curveTo(16.8167f, 13.6458f, 17.8667f, 14.0333f, 18.9f, 14.55f)
                    curveTo(19.3833f, 14.8f, 19.7708f, 15.1625f, 20.0625f, 15.6375f)
                    curveTo(20.3542f, 16.1125f, 20.5f, 16.6333f, 20.5f, 17.2f)
                    verticalLineTo(18f)
                    // The bottom corners run from (20.5, 18) to (18.5, 20) and from (6.5, 20) to
                    // (4.5, 18), a radius of 2.
                    curveTo(20.5f, 18.55f, 20.3042f, 19.0208f, 19.9125f, 19.4125f)
                    curveTo(19.5208f, 19.8042f, 19.05f, 20f, 18.5f, 20f)
                    horizontalLineTo(6.5f)
                    curveTo(5.95f, 20f, 5.4792f, 19.8042f, 5.0875f, 19.4125f)
                    curveTo(4.6958f, 19.0208f, 4.5f, 18.55f, 4.5f, 18f)
                    close()
                }.nodes,
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero,
                fill = SolidColor(tintColor),
            )
        }
    }.build()
}
