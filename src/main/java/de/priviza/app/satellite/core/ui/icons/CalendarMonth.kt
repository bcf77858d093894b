/*
 * Builds one 24 by 24 vector from a single filled path, once, with Color.Black, and returns the
 * cached instance through an extension property on CozyComponentIcons. The path traces a frame
 * with two tabs on top, cuts two rectangular openings out of it and places six dots of radius 1
 * inside the lower opening. Under the non-zero fill rule the openings stay empty only because of
 * the direction in which each rectangle is drawn, so the point order in those subpaths matters.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The builder runs only on the first access, and every later read gets the same object.
 */
private val calendarMonthIcon: ImageVector by lazy {
    CozyComponentIcons.buildCalendarMonth(Color.Black)
}

public val CozyComponentIcons.CalendarMonth: ImageVector
    get() = calendarMonthIcon

/**
 * No group wraps the path, so the coordinates map onto the 24-unit viewport unchanged, one unit
 * per dp at the default size.
 */
private fun CozyComponentIcons.buildCalendarMonth(iconColor: Color): ImageVector {
    return ImageVector.Builder(
        name = "CalendarMonth",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Stroke is null and its width is 0, so only the fill paints. DefaultFillType is non-zero,
        // and that rule is what turns the two inner rectangles into holes.
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            // Outer outline, drawn clockwise on screen: it starts at (5, 22) and climbs the left
            // side with corners of radius 2. It crosses two tabs, two units wide at x 6 to 8 and x
            // 16 to 18, that rise to y 2, then runs down the right side at x 21 and back along y
            // 22.
            moveTo(5.0f, 22.0f)
            curveTo(4.45f, 22.0f, 3.979f, 21.804f, 3.588f, 21.413f)
            curveTo(3.196f, 21.021f, 3.0f, 20.55f, 3.0f, 20.0f)
            verticalLineTo(6.0f)
            curveTo(3.0f, 5.45f, 3.196f, 4.979f, 3.588f, 4.588f)
            curveTo(3.979f, 4.196f, 4.45f, 4.0f, 5.0f, 4.0f)
            horizontalLineTo(6.0f)
            verticalLineTo(3.0f)
            curveTo(6.0f, 2.717f, 6.096f, 2.479f, 6.287f, 2.287f)
            curveTo(6.479f, 2.096f, 6.717f, 2.0f, 7.0f, 2.0f)
            curveTo(7.283f, 2.0f, 7.521f, 2.096f, 7.713f, 2.287f)
            curveTo(7.904f, 2.479f, 8.0f, 2.717f, 8.0f, 3.0f)
            verticalLineTo(4.0f)
            horizontalLineTo(16.0f)
            verticalLineTo(3.0f)
            curveTo(16.0f, 2.717f, 16.096f, 2.479f, 16.288f, 2.287f)
            curveTo(16.479f, 2.096f, 16.717f, 2.0f, 17.0f, 2.0f)
            curveTo(17.283f, 2.0f, 17.521f, 2.096f, 17.712f, 2.287f)
            curveTo(17.904f, 2.479f, 18.0f, 2.717f, 18.0f, 3.0f)
            verticalLineTo(4.0f)
            horizontalLineTo(19.0f)
            curveTo(19.55f, 4.0f, 20.021f, 4.196f, 20.413f, 4.588f)
            curveTo(20.804f, 4.979f, 21.0f, 5.45f, 21.0f, 6.0f)
            verticalLineTo(20.0f)
            curveTo(21.0f, 20.55f, 20.804f, 21.021f, 20.413f, 21.413f)
            curveTo(20.021f, 21.804f, 19.55f, 22.0f, 19.0f, 22.0f)
            horizontalLineTo(5.0f)
            close()
            // Lower opening from (5, 10) to (19, 20), drawn counter-clockwise: the frame's winding
            // of +1 and this rectangle's −1 sum to 0, so the area stays empty. Drawn clockwise,
            // the sum would be 2 and the area would fill.
            moveTo(5.0f, 20.0f)
            horizontalLineTo(19.0f)
            verticalLineTo(10.0f)
            horizontalLineTo(5.0f)
            verticalLineTo(20.0f)
            close()
            // Upper opening from (5, 6) to (19, 8), also counter-clockwise, which leaves filled
            // bands from y 4 to 6 and from y 8 to 10.
            moveTo(5.0f, 8.0f)
            horizontalLineTo(19.0f)
            verticalLineTo(6.0f)
            horizontalLineTo(5.0f)
            verticalLineTo(8.0f)
            close()
            // Each dot is four quarter arcs of radius 1. They form a 3 by 2 grid at x 8, 12 and 16
            // and y 13 and 17, all inside the lower opening, where the winding starts at 0 and the
            // dot alone brings it to 1; this one is the middle of the top row.
            moveTo(12.0f, 14.0f)
            curveTo(11.717f, 14.0f, 11.479f, 13.904f, 11.288f, 13.712f)
            curveTo(11.096f, 13.521f, 11.0f, 13.283f, 11.0f, 13.0f)
            curveTo(11.0f, 12.717f, 11.096f, 12.479f, 11.288f, 12.288f)
            curveTo(11.479f, 12.096f, 11.717f, 12.0f, 12.0f, 12.0f)
            curveTo(12.283f, 12.0f, 12.521f, 12.096f, 12.712f, 12.288f)
            curveTo(12.904f, 12.479f, 13.0f, 12.717f, 13.0f, 13.0f)
            curveTo(13.0f, 13.283f, 12.904f, 13.521f, 12.712f, 13.712f)
            curveTo(12.521f, 13.904f, 12.283f, 14.0f, 12.0f, 14.0f)
            close()
            // Left dot of the top row, centred at (8, 13), with 2 units of clearance to the
            // opening's left edge at x 5.
            moveTo(8.0f, 14.0f)
            curveTo(7.717f, 14.0f, 7.479f, 13.904f, 7.287f, 13.712f)
            curveTo(7.096f, 13.521f, 7.0f, 13.283f, 7.0f, 13.0f)
            curveTo(7.0f, 12.717f, 7.096f, 12.479f, 7.287f, 12.288f)
            curveTo(7.479f, 12.096f, 7.717f, 12.0f, 8.0f, 12.0f)
            curveTo(8.283f, 12.0f, 8.521f, 12.096f, 8.712f, 12.288f)
            curveTo(8.904f, 12.479f, 9.0f, 12.717f, 9.0f, 13.0f)
            curveTo(9.0f, 13.283f, 8.904f, 13.521f, 8.712f, 13.712f)
            curveTo(8.521f, 13.904f, 8.283f, 14.0f, 8.0f, 14.0f)
            close()
            // Right dot of the top row, centred at (16, 13), with 2 units of clearance to the
            // opening's right edge at x 19.
            moveTo(16.0f, 14.0f)
            curveTo(15.717f, 14.0f, 15.479f, 13.904f, 15.288f, 13.712f)
            curveTo(15.096f, 13.521f, 15.0f, 13.283f, 15.0f, 13.0f)
            curveTo(15.0f, 12.717f, 15.096f, 12.479f, 15.288f, 12.288f)
            curveTo(15.479f, 12.096f, 15.717f, 12.0f, 16.0f, 12.0f)
            curveTo(16.283f, 12.0f, 16.521f, 12.096f, 16.712f, 12.288f)
            curveTo(16.904f, 12.479f, 17.0f, 12.717f, 17.0f, 13.0f)
            curveTo(17.0f, 13.283f, 16.904f, 13.521f, 16.712f, 13.712f)
            curveTo(16.521f, 13.904f, 16.283f, 14.0f, 16.0f, 14.0f)
            close()
            // The bottom row repeats the top row 4 units lower, at y 17, and its lower edge at y
            // 18 sits 2 units above the opening's bottom at y 20.
            moveTo(12.0f, 18.0f)
            curveTo(11.717f, 18.0f, 11.479f, 17.904f, 11.288f, 17.712f)
            curveTo(11.096f, 17.521f, 11.0f, 17.283f, 11.0f, 17.0f)
            curveTo(11.0f, 16.717f, 11.096f, 16.479f, 11.288f, 16.288f)
            curveTo(11.479f, 16.096f, 11.717f, 16.0f, 12.0f, 16.0f)
            curveTo(12.283f, 16.0f, 12.521f, 16.096f, 12.712f, 16.288f)
            curveTo(12.904f, 16.479f, 13.0f, 16.717f, 13.0f, 17.0f)
            curveTo(13.0f, 17.283f, 12.904f, 17.521f, 12.712f, 17.712f)
            curveTo(12.521f, 17.904f, 12.283f, 18.0f, 12.0f, 18.0f)
            close()
            // Left dot of the bottom row, centred at (8, 17).
            moveTo(8.0f, 18.0f)
            curveTo(7.717f, 18.0f, 7.479f, 17.904f, 7.287f, 17.712f)
            curveTo(7.096f, 17.521f, 7.0f, 17.283f, 7.0f, 17.0f)
            curveTo(7.0f, 16.717f, 7.096f, 16.479f, 7.287f, 16.288f)
            curveTo(7.479f, 16.096f, 7.717f, 16.0f, 8.0f, 16.0f)
            curveTo(8.283f, 16.0f, 8.521f, 16.096f, 8.712f, 16.288f)
            curveTo(8.904f, 16.479f, 9.0f, 16.717f, 9.0f, 17.0f)
            curveTo(9.0f, 17.283f, 8.904f, 17.521f, 8.712f, 17.712f)
            curveTo(8.521f, 17.904f, 8.283f, 18.0f, 8.0f, 18.0f)
            close()
            // Right dot of the bottom row, centred at (16, 17); it ends the path.
            moveTo(16.0f, 18.0f)
            curveTo(15.717f, 18.0f, 15.479f, 17.904f, 15.288f, 17.712f)
            curveTo(15.096f, 17.521f, 15.0f, 17.283f, 15.0f, 17.0f)
            curveTo(15.0f, 16.717f, 15.096f, 16.479f, 15.288f, 16.288f)
            curveTo(15.479f, 16.096f, 15.717f, 16.0f, 16.0f, 16.0f)
            curveTo(16.283f, 16.0f, 16.521f, 16.096f, 16.712f, 16.288f)
            curveTo(16.904f, 16.479f, 17.0f, 16.717f, 17.0f, 17.0f)
            curveTo(17.0f, 17.283f, 16.904f, 17.521f, 16.712f, 17.712f)
            curveTo(16.521f, 17.904f, 16.283f, 18.0f, 16.0f, 18.0f)
            close()
        }
    }.build()
}
