/*
 * Builds one 24 by 24 vector from a single filled path and hands the same instance to every caller
 * through an extension property on CozyComponentIcons. On first read the lazy delegate runs
 * buildAvgPace with Color.Black, and the getter only returns that cached value, so the color stays
 * fixed for the life of the process. The path draws five dots of radius 1.25 on the right, an open
 * band two units thick on the left, and a disc of radius 2 at the centre joined to a short bar
 * that points up and to the left.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Kotlin's lazy uses synchronized initialization by default, so concurrent first reads still build
 * the vector only once, and every later read reuses it.
 */
private val avgPaceIcon: ImageVector by lazy {
    CozyComponentIcons.buildAvgPace(Color.Black)
}

/**
 * Returns the cached vector; after the first access nothing is built here.
 */
public val CozyComponentIcons.AvgPace: ImageVector
    get() = avgPaceIcon

/**
 * The body never reads the receiver; it only scopes the builder to CozyComponentIcons. iconColor
 * reaches the fill alone, because the path has no stroke.
 */
private fun CozyComponentIcons.buildAvgPace(iconColor: Color): ImageVector {
    // The viewport and the default size are both 24, so at the default size one path unit is 1 dp.
    return ImageVector.Builder(
        name = "AvgPace",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Both groups keep EmptyPath as the clip and a scale of 1, so they neither clip nor
        // transform, and the path coordinates apply as written.
        group(
            clipPathData = EmptyPath,
            scaleX = 1f,
            scaleY = 1f
        ) {
            group(
                clipPathData = EmptyPath,
                scaleX = 1f,
                scaleY = 1f
            ) {
                // Only the fill paints: with stroke null, the width, cap, join and miter values
                // have no visible effect. No subpath overlaps another, so NonZero fills each one
                // completely.
                path(
                    fill = SolidColor(iconColor),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 1f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    // First dot: eight cubic segments trace a circle centred at (15.25, 3.75) with
                    // radius 1.25, spanning x 14 to 16.5 and y 2.5 to 5.
                    moveTo(15.25f, 5.00001f)
                    curveTo(14.9f, 5.0f, 14.6042f, 4.8792f, 14.3625f, 4.6375f)
                    curveTo(14.1208f, 4.3958f, 14.0f, 4.1f, 14.0f, 3.75f)
                    curveTo(14.0f, 3.4f, 14.1208f, 3.1042f, 14.3625f, 2.8625f)
                    curveTo(14.6042f, 2.6208f, 14.9f, 2.5f, 15.25f, 2.5f)
                    curveTo(15.6f, 2.5f, 15.8958f, 2.6208f, 16.1375f, 2.8625f)
                    curveTo(16.3792f, 3.1042f, 16.5f, 3.4f, 16.5f, 3.75f)
                    curveTo(16.5f, 4.1f, 16.3792f, 4.3958f, 16.1375f, 4.6375f)
                    curveTo(15.8958f, 4.8792f, 15.6f, 5.0f, 15.25f, 5.0f)
                    close()
                    // Same dot centred at (15.25, 20.25), mirroring the first one about y 12.
                    moveTo(15.25f, 21.5f)
                    curveTo(14.9f, 21.5f, 14.6042f, 21.3792f, 14.3625f, 21.1375f)
                    curveTo(14.1208f, 20.8958f, 14.0f, 20.6f, 14.0f, 20.25f)
                    curveTo(14.0f, 19.9f, 14.1208f, 19.6042f, 14.3625f, 19.3625f)
                    curveTo(14.6042f, 19.1208f, 14.9f, 19.0f, 15.25f, 19.0f)
                    curveTo(15.6f, 19.0f, 15.8958f, 19.1208f, 16.1375f, 19.3625f)
                    curveTo(16.3792f, 19.6042f, 16.5f, 19.9f, 16.5f, 20.25f)
                    curveTo(16.5f, 20.6f, 16.3792f, 20.8958f, 16.1375f, 21.1375f)
                    curveTo(15.8958f, 21.3792f, 15.6f, 21.5f, 15.25f, 21.5f)
                    close()
                    // Dot centred at (19.25, 7.25); the next one, at (19.25, 16.75), lies the same
                    // distance below y 12 as this one lies above it.
                    moveTo(19.25f, 8.50001f)
                    curveTo(18.9f, 8.5f, 18.6042f, 8.3792f, 18.3625f, 8.1375f)
                    curveTo(18.1208f, 7.8958f, 18.0f, 7.6f, 18.0f, 7.25f)
                    curveTo(18.0f, 6.9f, 18.1208f, 6.6042f, 18.3625f, 6.3625f)
                    curveTo(18.6042f, 6.1208f, 18.9f, 6.0f, 19.25f, 6.0f)
                    curveTo(19.6f, 6.0f, 19.8958f, 6.1208f, 20.1375f, 6.3625f)
                    curveTo(20.3792f, 6.6042f, 20.5f, 6.9f, 20.5f, 7.25f)
                    curveTo(20.5f, 7.6f, 20.3792f, 7.8958f, 20.1375f, 8.1375f)
                    curveTo(19.8958f, 8.3792f, 19.6f, 8.5f, 19.25f, 8.5f)
                    close()
                    moveTo(19.25f, 18.0f)
                    curveTo(18.9f, 18.0f, 18.6042f, 17.8792f, 18.3625f, 17.6375f)
                    curveTo(18.1208f, 17.3958f, 18.0f, 17.1f, 18.0f, 16.75f)
                    curveTo(18.0f, 16.4f, 18.1208f, 16.1042f, 18.3625f, 15.8625f)
                    curveTo(18.6042f, 15.6208f, 18.9f, 15.5f, 19.25f, 15.5f)
                    curveTo(19.6f, 15.5f, 19.8958f, 15.6208f, 20.1375f, 15.8625f)
                    curveTo(20.3792f, 16.1042f, 20.5f, 16.4f, 20.5f, 16.75f)
                    curveTo(20.5f, 17.1f, 20.3792f, 17.3958f, 20.1375f, 17.6375f)
                    curveTo(19.8958f, 17.8792f, 19.6f, 18.0f, 19.25f, 18.0f)
                    close()
                    // Fifth dot, centred on the axis at (20.75, 12); its edge at x 22 is the
                    // rightmost point of the drawing.
                    moveTo(20.75f, 13.25f)
                    curveTo(20.4f, 13.25f, 20.1042f, 13.1292f, 19.8625f, 12.8875f)
                    curveTo(19.6208f, 12.6458f, 19.5f, 12.35f, 19.5f, 12.0f)
                    curveTo(19.5f, 11.65f, 19.6208f, 11.3542f, 19.8625f, 11.1125f)
                    curveTo(20.1042f, 10.8708f, 20.4f, 10.75f, 20.75f, 10.75f)
                    curveTo(21.1f, 10.75f, 21.3958f, 10.8708f, 21.6375f, 11.1125f)
                    curveTo(21.8792f, 11.3542f, 22.0f, 11.65f, 22.0f, 12.0f)
                    curveTo(22.0f, 12.35f, 21.8792f, 12.6458f, 21.6375f, 12.8875f)
                    curveTo(21.3958f, 13.1292f, 21.1f, 13.25f, 20.75f, 13.25f)
                    close()
                    // Open band on the left: the outer edge climbs from (2, 12) to (11.025, 2.05)
                    // and rounds off at x 12. The inner edge then passes back through (4, 12) to a
                    // matching rounded end near (11.025, 21.95), and the outer edge closes at (2,
                    // 12), so at mid height the band runs from x 2 to x 4.
                    moveTo(2.0f, 12.0f)
                    curveTo(2.0f, 9.3833f, 2.8708f, 7.1333f, 4.6125f, 5.25f)
                    curveTo(6.3542f, 3.3667f, 8.4917f, 2.3f, 11.025f, 2.05f)
                    curveTo(11.2917f, 2.0167f, 11.5208f, 2.0958f, 11.7125f, 2.2875f)
                    curveTo(11.9042f, 2.4792f, 12.0f, 2.7167f, 12.0f, 3.0f)
                    curveTo(12.0f, 3.2667f, 11.9125f, 3.5f, 11.7375f, 3.7f)
                    curveTo(11.5625f, 3.9f, 11.3417f, 4.0167f, 11.075f, 4.05f)
                    curveTo(9.0583f, 4.2833f, 7.375f, 5.15f, 6.025f, 6.65f)
                    curveTo(4.675f, 8.15f, 4.0f, 9.9333f, 4.0f, 12.0f)
                    curveTo(4.0f, 14.0833f, 4.675f, 15.8708f, 6.025f, 17.3625f)
                    curveTo(7.375f, 18.8542f, 9.0583f, 19.7167f, 11.075f, 19.95f)
                    curveTo(11.3417f, 19.9833f, 11.5625f, 20.1f, 11.7375f, 20.3f)
                    curveTo(11.9125f, 20.5f, 12.0f, 20.7333f, 12.0f, 21.0f)
                    curveTo(12.0f, 21.2833f, 11.9042f, 21.5208f, 11.7125f, 21.7125f)
                    curveTo(11.5208f, 21.9042f, 11.2917f, 21.9833f, 11.025f, 21.95f)
                    curveTo(8.475f, 21.7f, 6.3333f, 20.6333f, 4.6f, 18.75f)
                    curveTo(2.8667f, 16.8667f, 2.0f, 14.6167f, 2.0f, 12.0f)
                    close()
                    // Disc of radius 2 at (12, 12) with a bar fixed to its upper left: the outline
                    // leaves the disc near (10.075, 11.475), runs to (8.7, 10.1), turns around a
                    // rounded end near (9.4, 9.4), comes back at (11.475, 10.075) and then closes
                    // around the disc.
                    moveTo(12.0f, 14.0f)
                    curveTo(11.45f, 14.0f, 10.9792f, 13.8042f, 10.5875f, 13.4125f)
                    curveTo(10.1958f, 13.0208f, 10.0f, 12.55f, 10.0f, 12.0f)
                    curveTo(10.0f, 11.9167f, 10.0042f, 11.8292f, 10.0125f, 11.7375f)
                    curveTo(10.0208f, 11.6458f, 10.0417f, 11.5583f, 10.075f, 11.475f)
                    lineTo(8.7f, 10.1f)
                    curveTo(8.5167f, 9.9167f, 8.425f, 9.6833f, 8.425f, 9.4f)
                    curveTo(8.425f, 9.1167f, 8.5167f, 8.8833f, 8.7f, 8.7f)
                    curveTo(8.8833f, 8.5167f, 9.1167f, 8.425f, 9.4f, 8.425f)
                    curveTo(9.6833f, 8.425f, 9.9167f, 8.5167f, 10.1f, 8.7f)
                    lineTo(11.475f, 10.075f)
                    curveTo(11.5417f, 10.0583f, 11.7167f, 10.0333f, 12.0f, 10.0f)
                    curveTo(12.55f, 10.0f, 13.0208f, 10.1958f, 13.4125f, 10.5875f)
                    curveTo(13.8042f, 10.9792f, 14.0f, 11.45f, 14.0f, 12.0f)
                    curveTo(14.0f, 12.55f, 13.8042f, 13.0208f, 13.4125f, 13.4125f)
                    curveTo(13.0208f, 13.8042f, 12.55f, 14.0f, 12.0f, 14.0f)
                    close()
                }
            }
        }
    }.build()
}
