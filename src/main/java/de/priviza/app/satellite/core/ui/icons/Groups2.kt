/*
 * Builds a 24 by 24 black-filled image of three figures once, on the first read of the lazy
 * property, and returns that same ImageVector on every later read. One filled path holds six
 * separate contours: a head and shoulders in the middle, and a smaller head and shoulder piece on
 * each side, mirrored about x = 12.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

public val CozyComponentIcons.Groups2: ImageVector by lazy {
    CozyComponentIcons.getGroups2(iconColor = Color.Black)
}

private fun CozyComponentIcons.getGroups2(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "groups_2",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            strokeLineWidth = 0f,
            fill = SolidColor(iconColor),
        ) {
            // The middle shoulders span x 6 to 18 and have bottom corners of radius 1. Their top
            // at y 12.75 leaves a 0.75 gap under the middle head, which ends at y 12.
            moveTo(12.0f, 12.75f)
            curveTo(13.63f, 12.75f, 15.07f, 13.14f, 16.24f, 13.65f)
            curveTo(17.32f, 14.13f, 18.0f, 15.21f, 18.0f, 16.38f)
            verticalLineTo(17.0f)
            curveTo(18.0f, 17.55f, 17.55f, 18.0f, 17.0f, 18.0f)
            horizontalLineTo(7.0f)
            curveTo(6.45f, 18.0f, 6.0f, 17.55f, 6.0f, 17.0f)
            verticalLineTo(16.39f)
            curveTo(6.0f, 15.21f, 6.68f, 14.13f, 7.76f, 13.66f)
            curveTo(8.93f, 13.14f, 10.37f, 12.75f, 12.0f, 12.75f)
            close()
            // The left head is a circle of radius 2 around (4, 11), built from four cubic curves
            // whose control points sit 1.1 from each end.
            moveTo(4.0f, 13.0f)
            curveTo(5.1f, 13.0f, 6.0f, 12.1f, 6.0f, 11.0f)
            curveTo(6.0f, 9.9f, 5.1f, 9.0f, 4.0f, 9.0f)
            curveTo(2.9f, 9.0f, 2.0f, 9.9f, 2.0f, 11.0f)
            curveTo(2.0f, 12.1f, 2.9f, 13.0f, 4.0f, 13.0f)
            close()
            // The inner edge of the left shoulder piece curves down to x 4.5, which keeps it 1.5
            // clear of the middle shoulders at x 6. Its top at y 14 sits 1 below the left head.
            moveTo(5.13f, 14.1f)
            curveTo(4.76f, 14.04f, 4.39f, 14.0f, 4.0f, 14.0f)
            curveTo(3.01f, 14.0f, 2.07f, 14.21f, 1.22f, 14.58f)
            curveTo(0.48f, 14.9f, 0.0f, 15.62f, 0.0f, 16.43f)
            verticalLineTo(17.0f)
            curveTo(0.0f, 17.55f, 0.45f, 18.0f, 1.0f, 18.0f)
            horizontalLineTo(4.5f)
            verticalLineTo(16.39f)
            curveTo(4.5f, 15.56f, 4.73f, 14.78f, 5.13f, 14.1f)
            close()
            // The right head and shoulder piece mirror the left ones: 24 - 4 = 20 gives the
            // centre, and 24 - 5.13 = 18.87 gives the inner edge.
            moveTo(20.0f, 13.0f)
            curveTo(21.1f, 13.0f, 22.0f, 12.1f, 22.0f, 11.0f)
            curveTo(22.0f, 9.9f, 21.1f, 9.0f, 20.0f, 9.0f)
            curveTo(18.9f, 9.0f, 18.0f, 9.9f, 18.0f, 11.0f)
            curveTo(18.0f, 12.1f, 18.9f, 13.0f, 20.0f, 13.0f)
            close()
            moveTo(24.0f, 16.43f)
            curveTo(24.0f, 15.62f, 23.52f, 14.9f, 22.78f, 14.58f)
            curveTo(21.93f, 14.21f, 20.99f, 14.0f, 20.0f, 14.0f)
            curveTo(19.61f, 14.0f, 19.24f, 14.04f, 18.87f, 14.1f)
            curveTo(19.27f, 14.78f, 19.5f, 15.56f, 19.5f, 16.39f)
            verticalLineTo(18.0f)
            horizontalLineTo(23.0f)
            curveTo(23.55f, 18.0f, 24.0f, 17.55f, 24.0f, 17.0f)
            verticalLineTo(16.43f)
            close()
            // The middle head has radius 3 around (12, 9). Its control offsets of 1.66 give about
            // the same curve shape as the side heads.
            moveTo(12.0f, 6.0f)
            curveTo(13.66f, 6.0f, 15.0f, 7.34f, 15.0f, 9.0f)
            curveTo(15.0f, 10.66f, 13.66f, 12.0f, 12.0f, 12.0f)
            curveTo(10.34f, 12.0f, 9.0f, 10.66f, 9.0f, 9.0f)
            curveTo(9.0f, 7.34f, 10.34f, 6.0f, 12.0f, 6.0f)
            close()
        }
    }.build()
