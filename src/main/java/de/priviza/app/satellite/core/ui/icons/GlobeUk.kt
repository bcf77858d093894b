/*
 * Provides a filled globe icon as a lazily built extension property on CozyComponentIcons. On
 * first read, buildGlobeUk adds one path filled with Color.Black inside two nested groups and then
 * calls build(), and later reads reuse that result. The path has three closed subpaths: two inner
 * outlines and an outer circle. The inner outlines turn the opposite way to the circle, so they
 * show as gaps in the filled disc.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The capitalized property name would trip the naming lint checks, so they are suppressed on the
 * getter.
 */
@get:Suppress("ObjectPropertyName", "ObjectPropertyNaming")
public val CozyComponentIcons.GlobeUk: ImageVector by lazy { CozyComponentIcons.buildGlobeUk(Color.Black) }

/**
 * The 24-unit viewport maps one unit to one dp at the 24dp default size.
 */
private fun CozyComponentIcons.buildGlobeUk(iconColor: Color): ImageVector = ImageVector.Builder(
    name = "Globe UK",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24.0f,
    viewportHeight = 24.0f,
).also {
    // Both nested groups take no arguments, so they add no transform or clip, and the path draws
    // exactly as laid out in the viewport.
    it.group {
        it.group {
            // Only a fill brush is passed, so the stroke width and miter values here do not change
            // what is drawn.
            it.path(
                fill = SolidColor(iconColor),
                strokeLineWidth = 1.0f,
                strokeLineMiter = 1.0f,
            ) {
                // The first inner outline goes from (12, 20) round the right and up to (9.8,
                // 4.325), then down the left through (4, 12) and back. This runs counterclockwise
                // on screen.
                moveTo(12.0f, 20.0f)
                curveTo(12.3f, 20.0f, 12.5875f, 19.9833f, 12.8625f, 19.95f)
                curveTo(13.1375f, 19.9167f, 13.4167f, 19.8667f, 13.7f, 19.8f)
                lineTo(12.5f, 18.0f)
                horizontalLineTo(9.0f)
                verticalLineTo(17.0f)
                curveTo(9.0f, 16.45f, 9.1958f, 15.9792f, 9.5875f, 15.5875f)
                curveTo(9.9792f, 15.1958f, 10.45f, 15.0f, 11.0f, 15.0f)
                horizontalLineTo(13.0f)
                verticalLineTo(12.0f)
                horizontalLineTo(11.0f)
                curveTo(10.7167f, 12.0f, 10.4792f, 11.9042f, 10.2875f, 11.7125f)
                curveTo(10.0958f, 11.5208f, 10.0f, 11.2833f, 10.0f, 11.0f)
                verticalLineTo(9.0f)
                horizontalLineTo(9.55f)
                curveTo(9.1167f, 9.0f, 8.75f, 8.8542f, 8.45f, 8.5625f)
                curveTo(8.15f, 8.2708f, 8.0f, 7.9083f, 8.0f, 7.475f)
                curveTo(8.0f, 7.325f, 8.0208f, 7.175f, 8.0625f, 7.025f)
                curveTo(8.1042f, 6.875f, 8.1667f, 6.7333f, 8.25f, 6.6f)
                lineTo(9.8f, 4.325f)
                curveTo(8.1167f, 4.8083f, 6.7292f, 5.75f, 5.6375f, 7.15f)
                curveTo(4.5458f, 8.55f, 4.0f, 10.1667f, 4.0f, 12.0f)
                horizontalLineTo(5.0f)
                verticalLineTo(11.0f)
                curveTo(5.0f, 10.7167f, 5.0958f, 10.4792f, 5.2875f, 10.2875f)
                curveTo(5.4792f, 10.0958f, 5.7167f, 10.0f, 6.0f, 10.0f)
                horizontalLineTo(8.0f)
                curveTo(8.2833f, 10.0f, 8.5208f, 10.0958f, 8.7125f, 10.2875f)
                curveTo(8.9042f, 10.4792f, 9.0f, 10.7167f, 9.0f, 11.0f)
                verticalLineTo(12.0f)
                curveTo(9.0f, 12.2833f, 8.9042f, 12.5208f, 8.7125f, 12.7125f)
                curveTo(8.5208f, 12.9042f, 8.2833f, 13.0f, 8.0f, 13.0f)
                verticalLineTo(14.0f)
                curveTo(8.0f, 14.55f, 7.8042f, 15.0208f, 7.4125f, 15.4125f)
                curveTo(7.0208f, 15.8042f, 6.55f, 16.0f, 6.0f, 16.0f)
                horizontalLineTo(5.075f)
                curveTo(5.775f, 17.2f, 6.7333f, 18.1667f, 7.95f, 18.9f)
                curveTo(9.1667f, 19.6333f, 10.5167f, 20.0f, 12.0f, 20.0f)
                close()
                // The second inner outline is also counterclockwise. It goes from (19.6, 14.45) up
                // the right side to (14, 4.25), then back down through straight edges and rounded
                // corners.
                moveTo(19.6f, 14.45f)
                curveTo(19.7333f, 14.0667f, 19.8333f, 13.6708f, 19.9f, 13.2625f)
                curveTo(19.9667f, 12.8542f, 20.0f, 12.4333f, 20.0f, 12.0f)
                curveTo(20.0f, 10.1333f, 19.4333f, 8.4875f, 18.3f, 7.0625f)
                curveTo(17.1667f, 5.6375f, 15.7333f, 4.7f, 14.0f, 4.25f)
                verticalLineTo(7.0f)
                curveTo(14.55f, 7.0f, 15.0208f, 7.1958f, 15.4125f, 7.5875f)
                curveTo(15.8042f, 7.9792f, 16.0f, 8.45f, 16.0f, 9.0f)
                verticalLineTo(11.0f)
                curveTo(16.3167f, 11.0f, 16.6f, 11.0375f, 16.85f, 11.1125f)
                curveTo(17.1f, 11.1875f, 17.3417f, 11.3417f, 17.575f, 11.575f)
                lineTo(19.6f, 14.45f)
                close()
                // The outer circle has radius 10 about (12, 12). It is drawn clockwise through the
                // bottom, left, top and right points, with two cubic curves per quarter. Under the
                // default non-zero rule, the two counterclockwise outlines inside it cancel its
                // winding. So only the area between them and this circle is filled.
                moveTo(12.0f, 22.0f)
                curveTo(10.6167f, 22.0f, 9.3167f, 21.7375f, 8.1f, 21.2125f)
                curveTo(6.8833f, 20.6875f, 5.825f, 19.975f, 4.925f, 19.075f)
                curveTo(4.025f, 18.175f, 3.3125f, 17.1167f, 2.7875f, 15.9f)
                curveTo(2.2625f, 14.6833f, 2.0f, 13.3833f, 2.0f, 12.0f)
                curveTo(2.0f, 10.6167f, 2.2625f, 9.3167f, 2.7875f, 8.1f)
                curveTo(3.3125f, 6.8833f, 4.025f, 5.825f, 4.925f, 4.925f)
                curveTo(5.825f, 4.025f, 6.8833f, 3.3125f, 8.1f, 2.7875f)
                curveTo(9.3167f, 2.2625f, 10.6167f, 2.0f, 12.0f, 2.0f)
                curveTo(13.3833f, 2.0f, 14.6833f, 2.2625f, 15.9f, 2.7875f)
                curveTo(17.1167f, 3.3125f, 18.175f, 4.025f, 19.075f, 4.925f)
                curveTo(19.975f, 5.825f, 20.6875f, 6.8833f, 21.2125f, 8.1f)
                curveTo(21.7375f, 9.3167f, 22.0f, 10.6167f, 22.0f, 12.0f)
                curveTo(22.0f, 13.3833f, 21.7375f, 14.6833f, 21.2125f, 15.9f)
                curveTo(20.6875f, 17.1167f, 19.975f, 18.175f, 19.075f, 19.075f)
                curveTo(18.175f, 19.975f, 17.1167f, 20.6875f, 15.9f, 21.2125f)
                curveTo(14.6833f, 21.7375f, 13.3833f, 22.0f, 12.0f, 22.0f)
                close()
            }
        }
    }
}.build()
