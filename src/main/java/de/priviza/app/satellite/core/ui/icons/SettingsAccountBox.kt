/*
 * Builds a 24 by 24 black-filled image once, on the first read of the lazy property, and returns
 * that same ImageVector on every later read. One filled path carries five contours: a rounded box
 * in the lower right with a head and shoulders cut out of it, a toothed ring around the centre,
 * and an arc band inside that ring. The ring and the arc are both open on their lower-right side,
 * so they stay clear of the box.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

public val CozyComponentIcons.SettingsAccountBox: ImageVector by lazy {
    CozyComponentIcons.getSettingsAccountBox(iconColor = Color.Black)
}

private fun CozyComponentIcons.getSettingsAccountBox(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "settings_account_box",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // No stroke is set, only a solid fill, so every ring, band and edge is drawn as a filled
        // outline. Each width therefore comes from the coordinates alone.
        path(
            strokeLineWidth = 0f,
            fill = SolidColor(iconColor),
        ) {
            // The box spans x 13.004 to 23.004 and y 13 to 23 and has corners of radius 1.5. It is
            // traced clockwise on screen, and its left edge sits 2 to the right of the ring's
            // straight end at x 11.004.
            moveTo(14.504f, 23.0f)
            curveTo(14.088f, 23.0f, 13.733f, 22.854f, 13.442f, 22.563f)
            curveTo(13.15f, 22.271f, 13.004f, 21.917f, 13.004f, 21.5f)
            verticalLineTo(14.5f)
            curveTo(13.004f, 14.083f, 13.15f, 13.729f, 13.442f, 13.438f)
            curveTo(13.733f, 13.146f, 14.088f, 13.0f, 14.504f, 13.0f)
            horizontalLineTo(21.504f)
            curveTo(21.921f, 13.0f, 22.275f, 13.146f, 22.567f, 13.438f)
            curveTo(22.858f, 13.729f, 23.004f, 14.083f, 23.004f, 14.5f)
            verticalLineTo(21.5f)
            curveTo(23.004f, 21.917f, 22.858f, 22.271f, 22.567f, 22.563f)
            curveTo(22.275f, 22.854f, 21.921f, 23.0f, 21.504f, 23.0f)
            horizontalLineTo(14.504f)
            close()
            // The head is a circle of radius 1.5 around (18.004, 16.5). It is traced
            // counter-clockwise, opposite to the box, so it is punched out of the box instead of
            // drawn over it.
            moveTo(18.004f, 18.0f)
            curveTo(18.421f, 18.0f, 18.775f, 17.854f, 19.067f, 17.563f)
            curveTo(19.358f, 17.271f, 19.504f, 16.917f, 19.504f, 16.5f)
            curveTo(19.504f, 16.083f, 19.358f, 15.729f, 19.067f, 15.438f)
            curveTo(18.775f, 15.146f, 18.421f, 15.0f, 18.004f, 15.0f)
            curveTo(17.588f, 15.0f, 17.233f, 15.146f, 16.942f, 15.438f)
            curveTo(16.65f, 15.729f, 16.504f, 16.083f, 16.504f, 16.5f)
            curveTo(16.504f, 16.917f, 16.65f, 17.271f, 16.942f, 17.563f)
            curveTo(17.233f, 17.854f, 17.588f, 18.0f, 18.004f, 18.0f)
            close()
            // The toothed ring is a single contour. It starts at its bottom end, runs down the
            // straight cut at x 11.004, goes clockwise around the outer edge with its teeth, then
            // comes back along the inner edge to this point. Because both ends are open, the
            // ring's middle lies outside the contour.
            moveTo(11.004f, 17.425f)
            verticalLineTo(22.0f)
            horizontalLineTo(10.579f)
            curveTo(10.129f, 22.0f, 9.784f, 21.85f, 9.542f, 21.55f)
            curveTo(9.3f, 21.25f, 9.146f, 20.883f, 9.079f, 20.45f)
            lineTo(8.854f, 18.8f)
            curveTo(8.638f, 18.717f, 8.434f, 18.617f, 8.242f, 18.5f)
            curveTo(8.05f, 18.383f, 7.863f, 18.258f, 7.679f, 18.125f)
            lineTo(6.129f, 18.775f)
            curveTo(5.713f, 18.958f, 5.296f, 18.975f, 4.879f, 18.825f)
            curveTo(4.463f, 18.675f, 4.138f, 18.408f, 3.904f, 18.025f)
            lineTo(2.729f, 15.975f)
            curveTo(2.496f, 15.592f, 2.429f, 15.183f, 2.529f, 14.75f)
            curveTo(2.629f, 14.317f, 2.854f, 13.958f, 3.204f, 13.675f)
            lineTo(4.529f, 12.675f)
            curveTo(4.513f, 12.558f, 4.504f, 12.446f, 4.504f, 12.337f)
            verticalLineTo(11.663f)
            curveTo(4.504f, 11.554f, 4.513f, 11.442f, 4.529f, 11.325f)
            lineTo(3.204f, 10.325f)
            curveTo(2.854f, 10.042f, 2.629f, 9.683f, 2.529f, 9.25f)
            curveTo(2.429f, 8.817f, 2.496f, 8.408f, 2.729f, 8.025f)
            lineTo(3.904f, 5.975f)
            curveTo(4.138f, 5.592f, 4.463f, 5.325f, 4.879f, 5.175f)
            curveTo(5.296f, 5.025f, 5.713f, 5.042f, 6.129f, 5.225f)
            lineTo(7.679f, 5.875f)
            curveTo(7.863f, 5.742f, 8.054f, 5.617f, 8.254f, 5.5f)
            curveTo(8.454f, 5.383f, 8.654f, 5.283f, 8.854f, 5.2f)
            lineTo(9.079f, 3.55f)
            curveTo(9.146f, 3.117f, 9.342f, 2.75f, 9.667f, 2.45f)
            curveTo(9.992f, 2.15f, 10.379f, 2.0f, 10.829f, 2.0f)
            horizontalLineTo(13.179f)
            curveTo(13.629f, 2.0f, 14.017f, 2.15f, 14.342f, 2.45f)
            curveTo(14.667f, 2.75f, 14.863f, 3.117f, 14.929f, 3.55f)
            lineTo(15.154f, 5.2f)
            curveTo(15.371f, 5.283f, 15.575f, 5.383f, 15.767f, 5.5f)
            curveTo(15.958f, 5.617f, 16.146f, 5.742f, 16.329f, 5.875f)
            lineTo(17.879f, 5.225f)
            curveTo(18.296f, 5.042f, 18.713f, 5.025f, 19.129f, 5.175f)
            curveTo(19.546f, 5.325f, 19.871f, 5.592f, 20.104f, 5.975f)
            lineTo(21.279f, 8.025f)
            curveTo(21.513f, 8.408f, 21.579f, 8.821f, 21.479f, 9.262f)
            curveTo(21.379f, 9.704f, 21.154f, 10.058f, 20.804f, 10.325f)
            // At the ring's right end the outer edge steps in at (20.204, 10.775) instead of
            // forming another tooth. A rounded cap then turns back to the inner edge at (19.429,
            // 8.85). Nothing here goes below y 10.975, which leaves about 2 above the box's top at
            // y 13.
            lineTo(20.204f, 10.775f)
            curveTo(19.971f, 10.942f, 19.725f, 11.008f, 19.467f, 10.975f)
            curveTo(19.208f, 10.942f, 18.988f, 10.817f, 18.804f, 10.6f)
            curveTo(18.621f, 10.383f, 18.546f, 10.142f, 18.579f, 9.875f)
            curveTo(18.613f, 9.608f, 18.738f, 9.383f, 18.954f, 9.2f)
            lineTo(19.429f, 8.85f)
            // This is the inner edge, running back the other way. Straight runs such as (13.004,
            // 4) to (11.029, 4) sit 2 inside the tooth tip at y 2, and that sets the ring's
            // thickness.
            lineTo(18.454f, 7.15f)
            lineTo(15.979f, 8.2f)
            curveTo(15.613f, 7.817f, 15.208f, 7.496f, 14.767f, 7.238f)
            curveTo(14.325f, 6.979f, 13.846f, 6.783f, 13.329f, 6.65f)
            lineTo(13.004f, 4.0f)
            horizontalLineTo(11.029f)
            lineTo(10.679f, 6.65f)
            curveTo(10.163f, 6.783f, 9.684f, 6.979f, 9.242f, 7.238f)
            curveTo(8.8f, 7.496f, 8.396f, 7.808f, 8.029f, 8.175f)
            lineTo(5.554f, 7.15f)
            lineTo(4.579f, 8.85f)
            lineTo(6.729f, 10.45f)
            curveTo(6.646f, 10.7f, 6.588f, 10.95f, 6.554f, 11.2f)
            curveTo(6.521f, 11.45f, 6.504f, 11.717f, 6.504f, 12.0f)
            curveTo(6.504f, 12.267f, 6.521f, 12.525f, 6.554f, 12.775f)
            curveTo(6.588f, 13.025f, 6.646f, 13.275f, 6.729f, 13.525f)
            lineTo(4.579f, 15.15f)
            lineTo(5.554f, 16.85f)
            // The inner edge ends with this lower-left run and a curve up to (11.004, 17.425),
            // which closes the ring where it started.
            lineTo(8.029f, 15.8f)
            curveTo(8.429f, 16.217f, 8.884f, 16.563f, 9.392f, 16.837f)
            curveTo(9.9f, 17.112f, 10.438f, 17.308f, 11.004f, 17.425f)
            close()
            // The arc band is centred on (12.054, 12), with outer radius 3.5 (12.054 - 8.554) and
            // inner radius 1.5 (12.054 - 10.554). It sweeps from the upper right over the top and
            // down the left, with rounded ends near (10, 14.4) and (14.3, 10.6), and leaves the
            // lower right open. It lies in the ring's open middle, so it is filled.
            moveTo(12.054f, 8.5f)
            curveTo(11.088f, 8.5f, 10.263f, 8.837f, 9.579f, 9.512f)
            curveTo(8.896f, 10.188f, 8.554f, 11.017f, 8.554f, 12.0f)
            curveTo(8.554f, 12.35f, 8.604f, 12.692f, 8.704f, 13.025f)
            curveTo(8.804f, 13.358f, 8.954f, 13.675f, 9.154f, 13.975f)
            curveTo(9.338f, 14.225f, 9.575f, 14.383f, 9.867f, 14.45f)
            curveTo(10.158f, 14.517f, 10.421f, 14.458f, 10.654f, 14.275f)
            curveTo(10.888f, 14.108f, 11.025f, 13.887f, 11.067f, 13.613f)
            curveTo(11.108f, 13.337f, 11.038f, 13.1f, 10.854f, 12.9f)
            curveTo(10.754f, 12.767f, 10.679f, 12.629f, 10.629f, 12.488f)
            curveTo(10.579f, 12.346f, 10.554f, 12.183f, 10.554f, 12.0f)
            curveTo(10.554f, 11.583f, 10.7f, 11.229f, 10.992f, 10.938f)
            curveTo(11.283f, 10.646f, 11.638f, 10.5f, 12.054f, 10.5f)
            curveTo(12.221f, 10.5f, 12.384f, 10.529f, 12.542f, 10.587f)
            curveTo(12.7f, 10.646f, 12.846f, 10.725f, 12.979f, 10.825f)
            curveTo(13.179f, 10.975f, 13.404f, 11.029f, 13.654f, 10.988f)
            curveTo(13.904f, 10.946f, 14.113f, 10.808f, 14.279f, 10.575f)
            curveTo(14.446f, 10.342f, 14.5f, 10.083f, 14.442f, 9.8f)
            curveTo(14.384f, 9.517f, 14.238f, 9.283f, 14.004f, 9.1f)
            curveTo(13.771f, 8.9f, 13.488f, 8.75f, 13.154f, 8.65f)
            curveTo(12.821f, 8.55f, 12.454f, 8.5f, 12.054f, 8.5f)
            close()
            // The shoulders run along y 21.5 from x 15.004 to 21.004 and rise in a dome to
            // (18.004, 19), 1 below the head. Like the head, they are traced counter-clockwise, so
            // they are also cut out of the box.
            moveTo(15.004f, 21.5f)
            horizontalLineTo(21.004f)
            curveTo(21.138f, 21.5f, 21.254f, 21.45f, 21.354f, 21.35f)
            curveTo(21.454f, 21.25f, 21.504f, 21.133f, 21.504f, 21.0f)
            curveTo(21.504f, 20.9f, 21.488f, 20.808f, 21.454f, 20.725f)
            curveTo(21.421f, 20.642f, 21.371f, 20.558f, 21.304f, 20.475f)
            curveTo(20.888f, 20.025f, 20.4f, 19.667f, 19.842f, 19.4f)
            curveTo(19.284f, 19.133f, 18.671f, 19.0f, 18.004f, 19.0f)
            curveTo(17.338f, 19.0f, 16.725f, 19.133f, 16.167f, 19.4f)
            curveTo(15.608f, 19.667f, 15.121f, 20.025f, 14.704f, 20.475f)
            curveTo(14.671f, 20.508f, 14.604f, 20.683f, 14.504f, 21.0f)
            curveTo(14.504f, 21.133f, 14.554f, 21.25f, 14.654f, 21.35f)
            curveTo(14.754f, 21.45f, 14.871f, 21.5f, 15.004f, 21.5f)
            close()
        }
    }.build()
