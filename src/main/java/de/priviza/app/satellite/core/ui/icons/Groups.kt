/*
 * Provides a group-of-people icon as a lazily built extension property on CozyComponentIcons. On
 * first read, buildGroups fills one path with Color.Black inside two argument-free groups and
 * calls build(), and later reads reuse the result. The path holds six closed subpaths: three
 * bodies along the bottom and three round heads above them. They are laid out around x = 12.5, the
 * middle of a 25 by 24 viewport.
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
public val CozyComponentIcons.Groups: ImageVector by lazy { CozyComponentIcons.buildGroups(Color.Black) }

/**
 * Width and viewport are 25 rather than 24 so the outer figures, spanning x 0.5 to 24.5, fit.
 * Height stays 24, so one unit is one dp at default size.
 */
private fun CozyComponentIcons.buildGroups(iconColor: Color): ImageVector = ImageVector.Builder(
    name = "Groups",
    defaultWidth = 25.dp,
    defaultHeight = 24.dp,
    viewportWidth = 25.0f,
    viewportHeight = 24.0f,
).also {
    it.group {
        it.group {
            // All six subpaths wind clockwise on screen and none overlap, so the default non-zero
            // rule fills each one whole.
            it.path(
                fill = SolidColor(iconColor),
                strokeLineWidth = 1.0f,
                strokeLineMiter = 1.0f,
            ) {
                // The left body starts at (1.5, 18), goes up the left side and across the shoulder
                // at y 14. Its inner edge then curves from (5.7, 14.075) down to (5, 16.375). This
                // leaves a gap before the middle body starts at x 6.5.
                moveTo(1.5f, 18.0f)
                curveTo(1.2167f, 18.0f, 0.9792f, 17.9042f, 0.7875f, 17.7125f)
                curveTo(0.5958f, 17.5208f, 0.5f, 17.2833f, 0.5f, 17.0f)
                verticalLineTo(16.425f)
                curveTo(0.5f, 15.7083f, 0.8667f, 15.125f, 1.6f, 14.675f)
                curveTo(2.3333f, 14.225f, 3.3f, 14.0f, 4.5f, 14.0f)
                curveTo(4.7167f, 14.0f, 4.925f, 14.0042f, 5.125f, 14.0125f)
                curveTo(5.325f, 14.0208f, 5.5167f, 14.0417f, 5.7f, 14.075f)
                curveTo(5.4667f, 14.425f, 5.2917f, 14.7917f, 5.175f, 15.175f)
                curveTo(5.0583f, 15.5583f, 5.0f, 15.9583f, 5.0f, 16.375f)
                verticalLineTo(18.0f)
                horizontalLineTo(1.5f)
                close()
                // The middle body spans x 6.5 to 18.5, is centered on 12.5, and peaks at (12.5,
                // 12.75).
                moveTo(7.5f, 18.0f)
                curveTo(7.2167f, 18.0f, 6.9792f, 17.9042f, 6.7875f, 17.7125f)
                curveTo(6.5958f, 17.5208f, 6.5f, 17.2833f, 6.5f, 17.0f)
                verticalLineTo(16.375f)
                curveTo(6.5f, 15.8417f, 6.6458f, 15.3542f, 6.9375f, 14.9125f)
                curveTo(7.2292f, 14.4708f, 7.6417f, 14.0833f, 8.175f, 13.75f)
                curveTo(8.7083f, 13.4167f, 9.3458f, 13.1667f, 10.0875f, 13.0f)
                curveTo(10.8292f, 12.8333f, 11.6333f, 12.75f, 12.5f, 12.75f)
                curveTo(13.3833f, 12.75f, 14.1958f, 12.8333f, 14.9375f, 13.0f)
                curveTo(15.6792f, 13.1667f, 16.3167f, 13.4167f, 16.85f, 13.75f)
                curveTo(17.3833f, 14.0833f, 17.7917f, 14.4708f, 18.075f, 14.9125f)
                curveTo(18.3583f, 15.3542f, 18.5f, 15.8417f, 18.5f, 16.375f)
                verticalLineTo(17.0f)
                curveTo(18.5f, 17.2833f, 18.4042f, 17.5208f, 18.2125f, 17.7125f)
                curveTo(18.0208f, 17.9042f, 17.7833f, 18.0f, 17.5f, 18.0f)
                horizontalLineTo(7.5f)
                close()
                // The right body nearly mirrors the left one about x = 12.5. Its straight inner
                // edge at x 20 matches 25 − 5, and its outer side ends at 24.5, matching 25 − 0.5.
                moveTo(20.0f, 18.0f)
                verticalLineTo(16.375f)
                curveTo(20.0f, 15.9417f, 19.9458f, 15.5333f, 19.8375f, 15.15f)
                curveTo(19.7292f, 14.7667f, 19.5667f, 14.4083f, 19.35f, 14.075f)
                curveTo(19.5333f, 14.0417f, 19.7208f, 14.0208f, 19.9125f, 14.0125f)
                curveTo(20.1042f, 14.0042f, 20.3f, 14.0f, 20.5f, 14.0f)
                curveTo(21.7f, 14.0f, 22.6667f, 14.2208f, 23.4f, 14.6625f)
                curveTo(24.1333f, 15.1042f, 24.5f, 15.6917f, 24.5f, 16.425f)
                verticalLineTo(17.0f)
                curveTo(24.5f, 17.2833f, 24.4042f, 17.5208f, 24.2125f, 17.7125f)
                curveTo(24.0208f, 17.9042f, 23.7833f, 18.0f, 23.5f, 18.0f)
                horizontalLineTo(20.0f)
                close()
                // The left head is a circle of radius 2 about (4.5, 11), traced bottom, left, top,
                // right. Its bottom at y 13 sits one unit above the body's top at 14.
                moveTo(4.5f, 13.0f)
                curveTo(3.95f, 13.0f, 3.4792f, 12.8042f, 3.0875f, 12.4125f)
                curveTo(2.6958f, 12.0208f, 2.5f, 11.55f, 2.5f, 11.0f)
                curveTo(2.5f, 10.4333f, 2.6958f, 9.9583f, 3.0875f, 9.575f)
                curveTo(3.4792f, 9.1917f, 3.95f, 9.0f, 4.5f, 9.0f)
                curveTo(5.0667f, 9.0f, 5.5417f, 9.1917f, 5.925f, 9.575f)
                curveTo(6.3083f, 9.9583f, 6.5f, 10.4333f, 6.5f, 11.0f)
                curveTo(6.5f, 11.55f, 6.3083f, 12.0208f, 5.925f, 12.4125f)
                curveTo(5.5417f, 12.8042f, 5.0667f, 13.0f, 4.5f, 13.0f)
                close()
                // The right head is the same circle shifted 16 units to (20.5, 11), so the two
                // side heads sit 8 units either side of x = 12.5.
                moveTo(20.5f, 13.0f)
                curveTo(19.95f, 13.0f, 19.4792f, 12.8042f, 19.0875f, 12.4125f)
                curveTo(18.6958f, 12.0208f, 18.5f, 11.55f, 18.5f, 11.0f)
                curveTo(18.5f, 10.4333f, 18.6958f, 9.9583f, 19.0875f, 9.575f)
                curveTo(19.4792f, 9.1917f, 19.95f, 9.0f, 20.5f, 9.0f)
                curveTo(21.0667f, 9.0f, 21.5417f, 9.1917f, 21.925f, 9.575f)
                curveTo(22.3083f, 9.9583f, 22.5f, 10.4333f, 22.5f, 11.0f)
                curveTo(22.5f, 11.55f, 22.3083f, 12.0208f, 21.925f, 12.4125f)
                curveTo(21.5417f, 12.8042f, 21.0667f, 13.0f, 20.5f, 13.0f)
                close()
                // The center head has radius 3 about (12.5, 9). Its bottom at y 12 sits 0.75 above
                // the middle body's top at 12.75.
                moveTo(12.5f, 12.0f)
                curveTo(11.6667f, 12.0f, 10.9583f, 11.7083f, 10.375f, 11.125f)
                curveTo(9.7917f, 10.5417f, 9.5f, 9.8333f, 9.5f, 9.0f)
                curveTo(9.5f, 8.15f, 9.7917f, 7.4375f, 10.375f, 6.8625f)
                curveTo(10.9583f, 6.2875f, 11.6667f, 6.0f, 12.5f, 6.0f)
                curveTo(13.35f, 6.0f, 14.0625f, 6.2875f, 14.6375f, 6.8625f)
                curveTo(15.2125f, 7.4375f, 15.5f, 8.15f, 15.5f, 9.0f)
                curveTo(15.5f, 9.8333f, 15.2125f, 10.5417f, 14.6375f, 11.125f)
                curveTo(14.0625f, 11.7083f, 13.35f, 12.0f, 12.5f, 12.0f)
                close()
            }
        }
    }
}.build()
