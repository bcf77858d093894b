/*
 * Builds a 24-by-24 filled share icon, three ring-shaped nodes joined by two bars, as a Compose
 * ImageVector exposed lazily on CozyComponentIcons in black. One path carries four closed
 * contours: an outline that wraps all the nodes and bars, then one small circle for each node. The
 * small circles wind against the outline, so the non-zero fill rule leaves them empty and each
 * node shows as a ring.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

val CozyComponentIcons.Share: ImageVector by lazy {
    CozyComponentIcons.getShare(Color.Black)
}

private fun CozyComponentIcons.getShare(iconColor: Color): ImageVector {
    return ImageVector.Builder(
        name = "share",
        defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f
    ).apply {
        path(
            fill = SolidColor(iconColor),
            strokeLineMiter = 4f
        )  {
            // The outline starts on the bottom node and visits each node in turn, using straight
            // edges along the bars between them.
            moveTo(18f, 16.12f)
            curveTo(17.24f, 16.12f, 16.56f, 16.42f, 16.04f, 16.89f)
            lineTo(8.91f, 12.74f)
            curveTo(8.96f, 12.51f, 9f, 12.28f, 9f, 12.04f)
            curveTo(9f, 11.8f, 8.96f, 11.57f, 8.91f, 11.34f)
            lineTo(15.96f, 7.23f)
            curveTo(16.5f, 7.73f, 17.21f, 8.04f, 18f, 8.04f)
            // Each node circle is built from four cubic arcs whose control points sit about 0.55
            // times the radius from their end points; for the radius-3 top node centred at (18,
            // 5.04), that offset is 1.66.
            curveTo(19.66f, 8.04f, 21f, 6.7f, 21f, 5.04f)
            curveTo(21f, 3.38f, 19.66f, 2.04f, 18f, 2.04f)
            curveTo(16.34f, 2.04f, 15f, 3.38f, 15f, 5.04f)
            curveTo(15f, 5.28f, 15.04f, 5.51f, 15.09f, 5.74f)
            lineTo(8.04f, 9.85f)
            curveTo(7.5f, 9.35f, 6.79f, 9.04f, 6f, 9.04f)
            curveTo(4.34f, 9.04f, 3f, 10.38f, 3f, 12.04f)
            curveTo(3f, 13.7f, 4.34f, 15.04f, 6f, 15.04f)
            curveTo(6.79f, 15.04f, 7.5f, 14.73f, 8.04f, 14.23f)
            lineTo(15.16f, 18.39f)
            curveTo(15.11f, 18.6f, 15.08f, 18.82f, 15.08f, 19.04f)
            curveTo(15.08f, 20.65f, 16.39f, 21.96f, 18f, 21.96f)
            curveTo(19.61f, 21.96f, 20.92f, 20.65f, 20.92f, 19.04f)
            curveTo(20.92f, 17.43f, 19.61f, 16.12f, 18f, 16.12f)
            close()
            // The inner circles have radius 1 and turn clockwise on screen, while the outline
            // passes around the nodes counterclockwise, so these contours become holes.
            moveTo(18f, 4.04f)
            curveTo(18.55f, 4.04f, 19f, 4.49f, 19f, 5.04f)
            curveTo(19f, 5.59f, 18.55f, 6.04f, 18f, 6.04f)
            curveTo(17.45f, 6.04f, 17f, 5.59f, 17f, 5.04f)
            curveTo(17f, 4.49f, 17.45f, 4.04f, 18f, 4.04f)
            close()
            moveTo(6f, 13.04f)
            curveTo(5.45f, 13.04f, 5f, 12.59f, 5f, 12.04f)
            curveTo(5f, 11.49f, 5.45f, 11.04f, 6f, 11.04f)
            curveTo(6.55f, 11.04f, 7f, 11.49f, 7f, 12.04f)
            curveTo(7f, 12.59f, 6.55f, 13.04f, 6f, 13.04f)
            close()
            moveTo(18f, 20.06f)
            curveTo(17.45f, 20.06f, 17f, 19.61f, 17f, 19.06f)
            curveTo(17f, 18.51f, 17.45f, 18.06f, 18f, 18.06f)
            curveTo(18.55f, 18.06f, 19f, 18.51f, 19f, 19.06f)
            curveTo(19f, 19.61f, 18.55f, 20.06f, 18f, 20.06f)
            close()
        }
    }.build()
}
