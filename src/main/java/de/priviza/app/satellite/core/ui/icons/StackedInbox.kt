/*
 * Builds a 24 by 24 filled image of an inbox tray with an L-shaped bar at its lower left, exposed
 * as a lazily created extension property on CozyComponentIcons. All the shapes are one path of
 * four subpaths: an outer rounded body, two cut-outs that leave a frame with a curved tray lip,
 * and a separate L-shaped bar. The cut-outs come from reversed winding under NonZero.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path

import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/** An inbox tray in front of a second tray outline. */
public val CozyComponentIcons.StackedInbox: ImageVector
    by lazy {
        // Built once on first access and cached, so every caller gets the black version.
        CozyComponentIcons.getStackedInbox(Color.Black)
    }

private fun CozyComponentIcons.getStackedInbox(iconColor: Color): ImageVector =
    ImageVector
        .Builder(
            name = "StackedInbox",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // With default arguments, group applies no rotation, scale, translation or clip, so
            // the coordinates are used as written.
            group {
                group {
                    // Stroke is null, so the stroke settings draw nothing and only the fill shows.
                    path(
                        fill = SolidColor(iconColor),
                        stroke = null,
                        strokeLineWidth = 1.0f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 1.0f,
                        pathFillType = PathFillType.NonZero,
                    ) {
                        // Tray body: x 5 to 23 and y 3 to 17 with radius-2 corners, traced up the
                        // left side, right along the top and back along the bottom.
                        moveTo(7f, 17f)
                        curveTo(6.45f, 17f, 5.9792f, 16.8042f, 5.5875f, 16.4125f)
                        curveTo(5.1958f, 16.0208f, 5f, 15.55f, 5f, 15f)
                        verticalLineTo(5f)
                        curveTo(5f, 4.45f, 5.1958f, 3.9792f, 5.5875f, 3.5875f)
                        curveTo(5.9792f, 3.1958f, 6.45f, 3f, 7f, 3f)
                        horizontalLineTo(21f)
                        curveTo(21.55f, 3f, 22.0208f, 3.1958f, 22.4125f, 3.5875f)
                        curveTo(22.8042f, 3.9792f, 23f, 4.45f, 23f, 5f)
                        verticalLineTo(15f)
                        curveTo(23f, 15.55f, 22.8042f, 16.0208f, 22.4125f, 16.4125f)
                        curveTo(22.0208f, 16.8042f, 21.55f, 17f, 21f, 17f)
                        horizontalLineTo(7f)
                        close()
                        // Lower cut-out, x 7 to 21 and y 12 to 15, runs opposite to the body, so
                        // the winding sums to zero and NonZero leaves it empty. Its top edge dips
                        // from y 12 to 14 between x 10.55 and 17.45.
                        moveTo(7f, 12f)
                        verticalLineTo(15f)
                        horizontalLineTo(21f)
                        verticalLineTo(12f)
                        horizontalLineTo(17.45f)
                        curveTo(17.1f, 12.6f, 16.625f, 13.0833f, 16.025f, 13.45f)
                        curveTo(15.425f, 13.8167f, 14.75f, 14f, 14f, 14f)
                        curveTo(13.25f, 14f, 12.575f, 13.8167f, 11.975f, 13.45f)
                        curveTo(11.375f, 13.0833f, 10.9f, 12.6f, 10.55f, 12f)
                        horizontalLineTo(7f)
                        close()
                        // Upper cut-out, x 7 to 21 and y 5 to 10, also runs reversed, and its
                        // bottom edge drops to y 12 between x 11.375 and 16.625. The band left
                        // between the two cut-outs is 2 units thick everywhere: 10 to 12 at the
                        // sides and 12 to 14 at the centre.
                        moveTo(14f, 12f)
                        curveTo(14.4333f, 12f, 14.825f, 11.8708f, 15.175f, 11.6125f)
                        curveTo(15.525f, 11.3542f, 15.7667f, 11.025f, 15.9f, 10.625f)
                        curveTo(15.9333f, 10.4417f, 16.0167f, 10.2917f, 16.15f, 10.175f)
                        curveTo(16.2833f, 10.0583f, 16.4417f, 10f, 16.625f, 10f)
                        horizontalLineTo(21f)
                        verticalLineTo(5f)
                        horizontalLineTo(7f)
                        verticalLineTo(10f)
                        horizontalLineTo(11.375f)
                        curveTo(11.5583f, 10f, 11.7167f, 10.0583f, 11.85f, 10.175f)
                        curveTo(11.9833f, 10.2917f, 12.0667f, 10.4417f, 12.1f, 10.625f)
                        curveTo(12.2333f, 11.025f, 12.475f, 11.3542f, 12.825f, 11.6125f)
                        curveTo(13.175f, 11.8708f, 13.5667f, 12f, 14f, 12f)
                        close()
                        // L-shaped bar, 2 units thick, running up x 1 to 3 and along y 19 to 21,
                        // with radius-1 round ends. It turns the same way as the body, so it is
                        // filled, and it stays left of x 5 and below y 17.
                        moveTo(3f, 21f)
                        curveTo(2.45f, 21f, 1.9792f, 20.8042f, 1.5875f, 20.4125f)
                        curveTo(1.1958f, 20.0208f, 1f, 19.55f, 1f, 19f)
                        verticalLineTo(8f)
                        curveTo(1f, 7.7167f, 1.0958f, 7.4792f, 1.2875f, 7.2875f)
                        curveTo(1.4792f, 7.0958f, 1.7167f, 7f, 2f, 7f)
                        curveTo(2.2833f, 7f, 2.5208f, 7.0958f, 2.7125f, 7.2875f)
                        curveTo(2.9042f, 7.4792f, 3f, 7.7167f, 3f, 8f)
                        verticalLineTo(19f)
                        horizontalLineTo(18f)
                        curveTo(18.2833f, 19f, 18.5208f, 19.0958f, 18.7125f, 19.2875f)
                        curveTo(18.9042f, 19.4792f, 19f, 19.7167f, 19f, 20f)
                        curveTo(19f, 20.2833f, 18.9042f, 20.5208f, 18.7125f, 20.7125f)
                        curveTo(18.5208f, 20.9042f, 18.2833f, 21f, 18f, 21f)
                        horizontalLineTo(3f)
                        close()
                    }
                }
            }
        }.build()
