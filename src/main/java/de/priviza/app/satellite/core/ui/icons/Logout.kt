/*
 * Builds a red logout icon, lazily and once, from two filled paths in a 24-unit viewport: an open
 * bracket shaped like a door and an arrow pointing out through its open side. The color is fixed
 * at the property, and both paths use the same brush.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The first read builds the vector; later reads return the same instance.
 */
val CozyComponentIcons.Logout: ImageVector by lazy {
    CozyComponentIcons.getLogout(iconColor = Color.Red)
}

private fun CozyComponentIcons.getLogout(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "logout",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Door: a C-shape from x 3.104 to 12.104 and y 3 to 21 with walls 2 units thick, open on
        // the right; unset style arguments take library defaults, so it draws as fill only.
        path(
            fill = SolidColor(iconColor),
        ) {
            moveTo(5.104f, 5f)
            horizontalLineTo(11.104f)
            curveTo(11.654f, 5f, 12.104f, 4.55f, 12.104f, 4f)
            curveTo(12.104f, 3.45f, 11.654f, 3f, 11.104f, 3f)
            horizontalLineTo(5.104f)
            curveTo(4.004f, 3f, 3.104f, 3.9f, 3.104f, 5f)
            verticalLineTo(19f)
            curveTo(3.104f, 20.1f, 4.004f, 21f, 5.104f, 21f)
            horizontalLineTo(11.104f)
            curveTo(11.654f, 21f, 12.104f, 20.55f, 12.104f, 20f)
            curveTo(12.104f, 19.45f, 11.654f, 19f, 11.104f, 19f)
            horizontalLineTo(5.104f)
            verticalLineTo(5f)
            close()
        }

        // Arrow: a shaft 2 units high (y 11 to 13) from x 10.104 to 17.104, then a head spanning y
        // 8.86 to 15.14 with its tip near x 20.9, outside the door.
        path(
            fill = SolidColor(iconColor),
        ) {
            moveTo(20.754f, 11.65f)
            lineTo(17.964f, 8.86f)
            curveTo(17.644f, 8.54f, 17.104f, 8.76f, 17.104f, 9.21f)
            verticalLineTo(11f)
            horizontalLineTo(10.104f)
            curveTo(9.554f, 11f, 9.104f, 11.45f, 9.104f, 12f)
            curveTo(9.104f, 12.55f, 9.554f, 13f, 10.104f, 13f)
            horizontalLineTo(17.104f)
            verticalLineTo(14.79f)
            curveTo(17.104f, 15.24f, 17.644f, 15.46f, 17.954f, 15.14f)
            lineTo(20.744f, 12.35f)
            curveTo(20.944f, 12.16f, 20.944f, 11.84f, 20.754f, 11.65f)
            close()
        }
    }.build()
