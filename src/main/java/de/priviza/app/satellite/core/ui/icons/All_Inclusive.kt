/*
 * Builds the infinity icon once, on the first read of the CozyComponentIcons.All_Inclusive
 * extension property, and keeps that black ImageVector for all later reads. A single stroked path
 * starts and ends at the crossing point (12, 12) and traces the left loop and then the right one.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * An infinity sign, two loops crossing in the middle.
 */
val CozyComponentIcons.All_Inclusive: ImageVector by lazy { CozyComponentIcons.buildAll_Inclusive(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildAll_Inclusive(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "All_Inclusive",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // One continuous stroke draws both loops. The outermost points at x 3.5 and 20.5, plus
        // half of the 1.5 stroke, reach x 2.75 and 21.25, which stays inside the 24 viewport.
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            moveTo(12f, 12f)
            curveTo(10.5f, 9.5f, 9f, 8.5f, 7f, 8.5f)
            // The 1.933 offsets are 3.5 times about 0.552, the usual factor for drawing a quarter
            // circle as a cubic curve. So the outer halves of the loops are round, with radius 3.5
            // around (7, 12) and (17, 12).
            curveTo(5.067f, 8.5f, 3.5f, 10.067f, 3.5f, 12f)
            curveTo(3.5f, 13.933f, 5.067f, 15.5f, 7f, 15.5f)
            curveTo(9f, 15.5f, 10.5f, 14.5f, 12f, 12f)
            curveTo(13.5f, 9.5f, 15f, 8.5f, 17f, 8.5f)
            curveTo(18.933f, 8.5f, 20.5f, 10.067f, 20.5f, 12f)
            curveTo(20.5f, 13.933f, 18.933f, 15.5f, 17f, 15.5f)
            curveTo(15f, 15.5f, 13.5f, 14.5f, 12f, 12f)
            // The path is already back at its start, so close() adds no length and only joins the
            // two ends.
            close()
        }
    }.build()
