/*
 * Builds a 24 by 24 icon of nine stroked circles in a three by three grid, with centres at 5, 12
 * and 19 on each axis. The public property returns one ImageVector that the private builder
 * creates on first access, and every later read gets that same vector, so the black stroke applies
 * for every caller. Each circle is a separate path with identical stroke settings. The paths are
 * emitted middle row first, then the bottom row, then the top row.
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

/**
 * The lazy delegate runs getDotGrid once, on the first read, and every later read returns the same
 * built vector, so a colour change here reaches all users of the property.
 */
val CozyComponentIcons.DotGrid: ImageVector by lazy { CozyComponentIcons.getDotGrid(iconColor = Color.Black) }

/**
 * The 24 dp default size matches the 24-unit viewport, so at default size one path unit renders as
 * one dp.
 */
private fun CozyComponentIcons.getDotGrid(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "DotGrid",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Middle-left dot, centre (5, 12), radius 2. The 1.5 stroke straddles the outline, so ink
        // spans radius 1.25 to 2.75, here x 2.25 to 7.75, which keeps the outer column inside the
        // viewport. The fill type only governs filled areas, and these paths set a stroke but no
        // fill.
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // Starts at the lowest point (5, 14). Each following verticalLineTo to the same y is a
            // zero-length segment that leaves the pen in place.
            moveTo(5f, 14f)
            verticalLineTo(14f)
            // Each curveTo is one quarter circle, with control points 1.105 from its ends along
            // the tangents: 2 × 0.5525, close to the usual 0.5523 factor for a cubic Bezier
            // quarter circle. This curve runs from the bottom (5, 14) to the left (3, 12), and the
            // next three reach the top, the right and the bottom again, a clockwise loop on
            // screen.
            curveTo(3.895f, 14f, 3f, 13.105f, 3f, 12f)
            verticalLineTo(12f)
            curveTo(3f, 10.895f, 3.895f, 10f, 5f, 10f)
            verticalLineTo(10f)
            curveTo(6.105f, 10f, 7f, 10.895f, 7f, 12f)
            verticalLineTo(12f)
            curveTo(7f, 13.105f, 6.105f, 14f, 5f, 14f)
            // Closing the contour makes the stroke meet itself with a round join instead of ending
            // in two caps.
            close()
        }
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(12f, 14f)
            verticalLineTo(14f)
            curveTo(10.895f, 14f, 10f, 13.105f, 10f, 12f)
            verticalLineTo(12f)
            curveTo(10f, 10.895f, 10.895f, 10f, 12f, 10f)
            verticalLineTo(10f)
            curveTo(13.105f, 10f, 14f, 10.895f, 14f, 12f)
            verticalLineTo(12f)
            curveTo(14f, 13.105f, 13.105f, 14f, 12f, 14f)
            close()
        }
        // Middle-right dot at (19, 12). Its stroke reaches x 21.75, leaving the same 2.25-unit
        // margin as the left column.
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(19f, 14f)
            verticalLineTo(14f)
            curveTo(17.895f, 14f, 17f, 13.105f, 17f, 12f)
            verticalLineTo(12f)
            curveTo(17f, 10.895f, 17.895f, 10f, 19f, 10f)
            verticalLineTo(10f)
            curveTo(20.105f, 10f, 21f, 10.895f, 21f, 12f)
            verticalLineTo(12f)
            curveTo(21f, 13.105f, 20.105f, 14f, 19f, 14f)
            close()
        }
        // The bottom row starts here, with centres at y 19, and each dot begins at its lowest
        // point, y 21.
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(5f, 21f)
            verticalLineTo(21f)
            curveTo(3.895f, 21f, 3f, 20.105f, 3f, 19f)
            verticalLineTo(19f)
            curveTo(3f, 17.895f, 3.895f, 17f, 5f, 17f)
            verticalLineTo(17f)
            curveTo(6.105f, 17f, 7f, 17.895f, 7f, 19f)
            verticalLineTo(19f)
            curveTo(7f, 20.105f, 6.105f, 21f, 5f, 21f)
            close()
        }
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(12f, 21f)
            verticalLineTo(21f)
            curveTo(10.895f, 21f, 10f, 20.105f, 10f, 19f)
            verticalLineTo(19f)
            curveTo(10f, 17.895f, 10.895f, 17f, 12f, 17f)
            verticalLineTo(17f)
            curveTo(13.105f, 17f, 14f, 17.895f, 14f, 19f)
            verticalLineTo(19f)
            curveTo(14f, 20.105f, 13.105f, 21f, 12f, 21f)
            close()
        }
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(19f, 21f)
            verticalLineTo(21f)
            curveTo(17.895f, 21f, 17f, 20.105f, 17f, 19f)
            verticalLineTo(19f)
            curveTo(17f, 17.895f, 17.895f, 17f, 19f, 17f)
            verticalLineTo(17f)
            curveTo(20.105f, 17f, 21f, 17.895f, 21f, 19f)
            verticalLineTo(19f)
            curveTo(21f, 20.105f, 20.105f, 21f, 19f, 21f)
            close()
        }
        // Top row, centres at y 5, drawn last. Neighbouring dots are 7 apart and reach only 2.75
        // from their centres, so nothing overlaps and path order does not change the picture.
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(5f, 7f)
            verticalLineTo(7f)
            curveTo(3.895f, 7f, 3f, 6.105f, 3f, 5f)
            verticalLineTo(5f)
            curveTo(3f, 3.895f, 3.895f, 3f, 5f, 3f)
            verticalLineTo(3f)
            curveTo(6.105f, 3f, 7f, 3.895f, 7f, 5f)
            verticalLineTo(5f)
            curveTo(7f, 6.105f, 6.105f, 7f, 5f, 7f)
            close()
        }
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(12f, 7f)
            verticalLineTo(7f)
            curveTo(10.895f, 7f, 10f, 6.105f, 10f, 5f)
            verticalLineTo(5f)
            curveTo(10f, 3.895f, 10.895f, 3f, 12f, 3f)
            verticalLineTo(3f)
            curveTo(13.105f, 3f, 14f, 3.895f, 14f, 5f)
            verticalLineTo(5f)
            curveTo(14f, 6.105f, 13.105f, 7f, 12f, 7f)
            close()
        }
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(19f, 7f)
            verticalLineTo(7f)
            curveTo(17.895f, 7f, 17f, 6.105f, 17f, 5f)
            verticalLineTo(5f)
            curveTo(17f, 3.895f, 17.895f, 3f, 19f, 3f)
            verticalLineTo(3f)
            curveTo(20.105f, 3f, 21f, 3.895f, 21f, 5f)
            verticalLineTo(5f)
            curveTo(21f, 6.105f, 20.105f, 7f, 19f, 7f)
            close()
        }
    }.build()
