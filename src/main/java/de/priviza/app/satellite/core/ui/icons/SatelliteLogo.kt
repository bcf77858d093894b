/*
 * Builds a logo as a 48 by 51 ImageVector: one path of three subpaths, filled with the even-odd
 * rule, inside a group that does not clip. It is exposed through the SatelliteLogo extension on
 * CozyComponentIcons. The lazy satelliteLogoIcon value calls the builder once, on first read, with
 * black, and every later read gets that same instance.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The default lazy mode locks the first computation, so the vector is built once even if several
 * threads read it at the start.
 */
private val satelliteLogoIcon by lazy {
    CozyComponentIcons.buildSatelliteLogo(Color.Black)
}

val CozyComponentIcons.SatelliteLogo: ImageVector
    get() {
        return satelliteLogoIcon
    }

private fun CozyComponentIcons.buildSatelliteLogo(tintColor: Color): ImageVector {
    // The viewport matches the 48 by 51 dp default size, so one path unit is one dp, and the icon
    // is slightly taller than it is wide.
    return ImageVector.Builder(
        name = "ChevronRight",
        defaultWidth = 48.dp,
        defaultHeight = 51.dp,
        viewportWidth = 48f,
        viewportHeight = 51f,
    ).group(
        clipPathData = EmptyPath,
    ) {
        // The EvenOdd rule set below fills a point only when it lies inside an odd number of
        // subpaths. Unlike the nonzero icons, the winding direction of each subpath does not
        // matter here, and any overlap between subpaths would be cut out.
        addPath(
            pathData = PathBuilder().apply {
                // First subpath, the main outline. It starts with an outer arc of radius about 15
                // around (24, 22), from (9, 21.87) over the top at y 7 to (39, 21.99). It then
                // drops to a hooked tail whose lowest point is (28.71, 41).
                moveTo(9f, 21.8732f)
                curveTo(9f, 13.6592f, 15.7094f, 7f, 23.9852f, 7f)
                curveTo(32.2611f, 7f, 38.9704f, 13.6592f, 39f, 21.9905f)
                curveTo(39f, 27.6229f, 35.867f, 32.698f, 30.8128f, 35.2502f)
                curveTo(30.6355f, 35.3236f, 30.4581f, 35.4042f, 30.2808f, 35.4849f)
                curveTo(30.1034f, 35.5656f, 29.9261f, 35.6462f, 29.7488f, 35.7196f)
                curveTo(29.8966f, 36.4236f, 30.1626f, 37.2157f, 30.5764f, 38.0958f)
                curveTo(30.9606f, 38.8878f, 30.7833f, 39.8266f, 30.133f, 40.4426f)
                curveTo(29.7488f, 40.7947f, 29.2463f, 41f, 28.7143f, 41f)
                curveTo(28.3892f, 41f, 28.0345f, 40.912f, 27.7389f, 40.7653f)
                // A straight run of the tail goes back up and to the left, from (27.74, 40.77) to
                // (22.18, 37.86). After that the curves sweep up through the interior.
                lineTo(22.1823f, 37.8611f)
                curveTo(20.5566f, 37.0104f, 19.0197f, 36.1303f, 17.601f, 34.7515f)
                curveTo(15.8276f, 33.0207f, 15.1182f, 31.6126f, 14.9409f, 29.4418f)
                curveTo(14.734f, 26.8309f, 15.798f, 25.1294f, 16.8621f, 23.8093f)
                curveTo(17.7192f, 22.7532f, 18.7241f, 22.0492f, 19.4926f, 21.5798f)
                curveTo(20.1724f, 21.1398f, 20.9113f, 20.7291f, 21.6502f, 20.377f)
                // A small round knob, between about x 21.7 and 27.5 and y 17.8 and 23.7, is traced
                // as part of the same outline before it continues.
                curveTo(21.7389f, 19.4676f, 22.2709f, 18.6169f, 23.1281f, 18.1475f)
                curveTo(24.5468f, 17.3555f, 26.3498f, 17.8542f, 27.1478f, 19.2623f)
                curveTo(27.9458f, 20.6704f, 27.4433f, 22.4599f, 26.0246f, 23.2519f)
                curveTo(24.9901f, 23.8387f, 23.7488f, 23.7213f, 22.8325f, 23.0466f)
                curveTo(22.2118f, 23.3399f, 21.6207f, 23.6626f, 21.0591f, 24.0147f)
                curveTo(20.468f, 24.3667f, 19.7291f, 24.8654f, 19.1675f, 25.5695f)
                curveTo(18.1034f, 26.8602f, 17.7783f, 27.799f, 17.8966f, 29.1191f)
                curveTo(18.0148f, 30.5565f, 18.4286f, 31.3486f, 19.6995f, 32.5807f)
                curveTo(20.8227f, 33.6661f, 22.1823f, 34.4288f, 23.5714f, 35.1622f)
                // A second straight run, from (23.57, 35.16) to (27.03, 37.01), leads into the
                // inner edge of the tail.
                lineTo(27.0296f, 37.0104f)
                curveTo(26.7635f, 36.1596f, 26.6453f, 35.3676f, 26.6453f, 34.6635f)
                curveTo(26.6453f, 34.0181f, 27.0591f, 33.4607f, 27.6798f, 33.2554f)
                curveTo(27.8006f, 33.2211f, 27.9113f, 33.1769f, 28.0178f, 33.1343f)
                curveTo(28.0938f, 33.104f, 28.1676f, 33.0745f, 28.2414f, 33.05f)
                curveTo(28.6552f, 32.9034f, 29.069f, 32.7274f, 29.4532f, 32.522f)
                // The inner arc has a radius of about 12 (36.01 minus 23.99) around the same
                // center and reaches x 11.93 near y 21.9. This leaves a band about 3 units wide
                // between the outer and inner arcs.
                curveTo(33.5025f, 30.4685f, 36.0148f, 26.3909f, 36.0148f, 21.8732f)
                curveTo(36.0148f, 15.302f, 30.6059f, 9.9336f, 23.9852f, 9.9336f)
                curveTo(17.3645f, 9.9336f, 11.9557f, 15.302f, 11.9261f, 21.9025f)
                // A rounded end at the lower left, reaching down to about y 26.9, joins the inner
                // arc back to the start point (9, 21.87) and closes the outline.
                curveTo(11.9261f, 22.9586f, 12.0739f, 24.044f, 12.3695f, 25.0707f)
                curveTo(12.5764f, 25.8335f, 12.133f, 26.6549f, 11.335f, 26.8602f)
                curveTo(10.5665f, 27.0656f, 9.7389f, 26.6255f, 9.532f, 25.8335f)
                curveTo(9.1773f, 24.5427f, 9f, 23.2226f, 9f, 21.8732f)
                close()
                // Second subpath: a small tilted four-sided shape with rounded corners. Its
                // corners lie near (22.2, 17.8), (23.9, 16.4), (22.2, 13.8) and (20.4, 15.2).
                moveTo(22.1537f, 17.7948f)
                curveTo(22.1842f, 17.7948f, 22.207f, 17.8021f, 22.2299f, 17.8095f)
                curveTo(22.2527f, 17.8168f, 22.2756f, 17.8241f, 22.306f, 17.8241f)
                curveTo(22.3974f, 17.8241f, 22.5192f, 17.7948f, 22.6105f, 17.7361f)
                lineTo(23.6764f, 17.1494f)
                curveTo(23.9809f, 16.9734f, 24.0722f, 16.6214f, 23.8895f, 16.3574f)
                lineTo(22.5192f, 14.0398f)
                curveTo(22.4278f, 13.8932f, 22.306f, 13.8052f, 22.1537f, 13.7758f)
                curveTo(22.0015f, 13.7465f, 21.8188f, 13.7465f, 21.697f, 13.8345f)
                lineTo(20.6311f, 14.4212f)
                curveTo(20.3266f, 14.5972f, 20.2353f, 14.9492f, 20.418f, 15.2133f)
                lineTo(21.7883f, 17.5308f)
                curveTo(21.8492f, 17.6481f, 22.0015f, 17.7361f, 22.1537f, 17.7948f)
                close()
                // Third subpath: the same tilted shape moved down and to the right. Compared point
                // by point with the second, for example (22.61, 17.74) against (28.43, 27.45),
                // each coordinate is shifted by about (5.82, 9.71).
                moveTo(27.5153f, 23.5459f)
                lineTo(26.4495f, 24.1326f)
                curveTo(26.145f, 24.3086f, 26.0536f, 24.6606f, 26.2363f, 24.9246f)
                lineTo(27.6067f, 27.2422f)
                curveTo(27.698f, 27.3888f, 27.8198f, 27.4768f, 27.9721f, 27.5062f)
                curveTo(28.0026f, 27.5062f, 28.0254f, 27.5135f, 28.0482f, 27.5209f)
                curveTo(28.0711f, 27.5282f, 28.0939f, 27.5355f, 28.1244f, 27.5355f)
                curveTo(28.2157f, 27.5355f, 28.3375f, 27.5062f, 28.4289f, 27.4475f)
                lineTo(29.4947f, 26.8608f)
                curveTo(29.7992f, 26.6848f, 29.8906f, 26.3328f, 29.7079f, 26.0687f)
                lineTo(28.3375f, 23.7512f)
                curveTo(28.2462f, 23.6045f, 28.1244f, 23.5165f, 27.9721f, 23.4872f)
                curveTo(27.8198f, 23.4579f, 27.6676f, 23.4872f, 27.5153f, 23.5459f)
                close()
            }.nodes,
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
            fill = SolidColor(tintColor),
        )
    }.build()
}
