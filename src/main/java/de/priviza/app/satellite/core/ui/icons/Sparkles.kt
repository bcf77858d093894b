/*
 * Builds a 12 by 14 vector image of three filled four-pointed stars and exposes it as a lazily
 * created extension property on CozyComponentIcons. The property calls the private builder once
 * with black as the colour. The builder puts all three stars into a single path as separate closed
 * subpaths. Each star is traced the same way: it starts at the bottom tip, runs inward-curving
 * flanks through the left, top and right tips, and closes back at the bottom.
 */
package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/** One large and two small four-pointed sparkle stars. */
public val CozyComponentIcons.Sparkles: ImageVector
    by lazy {
        // The lazy delegate runs this call on first access and returns the same ImageVector
        // afterwards, so every caller gets black; another colour needs a tint at draw time or a
        // change here.
        CozyComponentIcons.getSparkles(Color.Black)
    }

/**
 * Viewport and default size are equal, so one path unit maps to one dp. Only a fill brush is
 * passed, and path draws no stroke without one, so the stroke width, cap, join and miter have no
 * visible effect.
 */
private fun CozyComponentIcons.getSparkles(iconColor: Color): ImageVector =
    ImageVector
        .Builder(
            name = "Sparkles",
            defaultWidth = 12.dp,
            defaultHeight = 14.dp,
            viewportWidth = 12f,
            viewportHeight = 14f,
        ).apply {
            // One large and two small four-pointed stars
            path(
                fill = SolidColor(iconColor),
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The large star starts at its bottom tip (7.035, 14.01) and spans 2.37 to 11.71
                // across and 4.68 to 14.01 down, 9.33 units each way. All three subpaths run
                // bottom, left, top, right in the same turning direction, so under NonZero every
                // star is filled and none cuts a hole in another.
                moveTo(7.03516f, 14.0098f)
                curveTo(6.9492f, 14.0098f, 6.8731f, 13.9805f, 6.8066f, 13.9219f)
                curveTo(6.7441f, 13.8633f, 6.707f, 13.7871f, 6.6953f, 13.6934f)
                // Lower-left flank: the curve bends toward the centre. For example, (5.32, 10.37)
                // lies above the straight tip-to-tip line, which is at y 12.3 for that x, and this
                // gives the star its concave sides.
                curveTo(6.6016f, 13.0605f, 6.5019f, 12.5273f, 6.3965f, 12.0938f)
                curveTo(6.291f, 11.6641f, 6.1543f, 11.3105f, 5.9863f, 11.0332f)
                curveTo(5.8184f, 10.7559f, 5.5957f, 10.5352f, 5.3184f, 10.3711f)
                curveTo(5.0449f, 10.2031f, 4.6953f, 10.0684f, 4.2695f, 9.9668f)
                curveTo(3.8477f, 9.8652f, 3.3242f, 9.7734f, 2.6992f, 9.6914f)
                // Rounds off the left tip at (2.371, 9.34) with curves only about 0.35 units long
                // instead of a sharp point.
                curveTo(2.5977f, 9.6797f, 2.5176f, 9.6426f, 2.459f, 9.5801f)
                curveTo(2.4004f, 9.5137f, 2.3711f, 9.4336f, 2.3711f, 9.3398f)
                curveTo(2.3711f, 9.25f, 2.4004f, 9.1738f, 2.459f, 9.1113f)
                curveTo(2.5215f, 9.0449f, 2.6016f, 9.0059f, 2.6992f, 8.9941f)
                curveTo(3.3242f, 8.9238f, 3.8496f, 8.8418f, 4.2754f, 8.748f)
                curveTo(4.7012f, 8.6504f, 5.0527f, 8.5176f, 5.3301f, 8.3496f)
                curveTo(5.6074f, 8.1777f, 5.8301f, 7.9512f, 5.9981f, 7.6699f)
                curveTo(6.1699f, 7.3887f, 6.3066f, 7.0313f, 6.4082f, 6.5977f)
                curveTo(6.5137f, 6.1641f, 6.6094f, 5.6289f, 6.6953f, 4.9922f)
                curveTo(6.707f, 4.8984f, 6.7441f, 4.8223f, 6.8066f, 4.7637f)
                curveTo(6.8731f, 4.7051f, 6.9492f, 4.6758f, 7.0352f, 4.6758f)
                curveTo(7.1289f, 4.6758f, 7.2051f, 4.7051f, 7.2637f, 4.7637f)
                curveTo(7.3262f, 4.8223f, 7.3672f, 4.8984f, 7.3867f, 4.9922f)
                curveTo(7.4727f, 5.6289f, 7.5664f, 6.1641f, 7.668f, 6.5977f)
                curveTo(7.7734f, 7.0313f, 7.9102f, 7.3887f, 8.0781f, 7.6699f)
                curveTo(8.25f, 7.9473f, 8.4727f, 8.1719f, 8.7461f, 8.3438f)
                curveTo(9.0234f, 8.5117f, 9.375f, 8.6445f, 9.8008f, 8.7422f)
                // Right tip at (11.705, 9.34), as far right of the centre line as the left tip is
                // left of it: 7.035 − 2.371 ≈ 11.705 − 7.035 ≈ 4.67.
                curveTo(10.2266f, 8.8398f, 10.752f, 8.9238f, 11.377f, 8.9941f)
                curveTo(11.4746f, 9.0059f, 11.5527f, 9.0449f, 11.6113f, 9.1113f)
                curveTo(11.6738f, 9.1777f, 11.7051f, 9.2539f, 11.7051f, 9.3398f)
                curveTo(11.7051f, 9.4336f, 11.6738f, 9.5137f, 11.6113f, 9.5801f)
                curveTo(11.5527f, 9.6465f, 11.4746f, 9.6836f, 11.377f, 9.6914f)
                curveTo(10.752f, 9.7617f, 10.2246f, 9.8457f, 9.7949f, 9.9434f)
                curveTo(9.3691f, 10.0371f, 9.0176f, 10.168f, 8.7402f, 10.3359f)
                curveTo(8.4629f, 10.5039f, 8.2402f, 10.7285f, 8.0723f, 11.0098f)
                curveTo(7.9043f, 11.291f, 7.7676f, 11.6504f, 7.6621f, 12.0879f)
                curveTo(7.5606f, 12.5254f, 7.4688f, 13.0605f, 7.3867f, 13.6934f)
                curveTo(7.3711f, 13.7871f, 7.332f, 13.8633f, 7.2695f, 13.9219f)
                // This curve ends at 7.0352 while the subpath began at 7.03516, and close joins
                // that tiny gap with a straight segment.
                curveTo(7.207f, 13.9805f, 7.1289f, 14.0098f, 7.0352f, 14.0098f)
                close()
                // Left small star, centred near (2.986, 5.227). Its tips lie about 2.29 units from
                // the centre: 7.518 − 5.227 down to the bottom tip, and 2.986 − 0.695 across to
                // the left tip.
                moveTo(2.98633f, 7.51758f)
                curveTo(2.8535f, 7.5176f, 2.7773f, 7.4453f, 2.7578f, 7.3008f)
                curveTo(2.7109f, 6.9141f, 2.6621f, 6.6113f, 2.6113f, 6.3926f)
                curveTo(2.5606f, 6.1699f, 2.4785f, 6.0039f, 2.3652f, 5.8945f)
                curveTo(2.2519f, 5.7813f, 2.0801f, 5.6953f, 1.8496f, 5.6367f)
                curveTo(1.6231f, 5.5781f, 1.3125f, 5.5156f, 0.918f, 5.4492f)
                curveTo(0.7695f, 5.4297f, 0.6953f, 5.3555f, 0.6953f, 5.2266f)
                curveTo(0.6953f, 5.1055f, 0.7598f, 5.0332f, 0.8887f, 5.0098f)
                curveTo(1.291f, 4.9356f, 1.6074f, 4.8691f, 1.8379f, 4.8106f)
                curveTo(2.0684f, 4.7481f, 2.2402f, 4.6621f, 2.3535f, 4.5527f)
                curveTo(2.4707f, 4.4434f, 2.5547f, 4.2813f, 2.6055f, 4.0664f)
                curveTo(2.6602f, 3.8516f, 2.7109f, 3.5508f, 2.7578f, 3.1641f)
                curveTo(2.7773f, 3.0195f, 2.8535f, 2.9473f, 2.9863f, 2.9473f)
                curveTo(3.1152f, 2.9473f, 3.1894f, 3.0156f, 3.209f, 3.1523f)
                curveTo(3.2559f, 3.5469f, 3.3047f, 3.8574f, 3.3555f, 4.084f)
                curveTo(3.4102f, 4.3106f, 3.4941f, 4.4805f, 3.6074f, 4.5938f)
                curveTo(3.7207f, 4.707f, 3.8926f, 4.791f, 4.1231f, 4.8457f)
                curveTo(4.3535f, 4.8965f, 4.6699f, 4.9512f, 5.0723f, 5.0098f)
                curveTo(5.1309f, 5.0137f, 5.1777f, 5.0371f, 5.2129f, 5.0801f)
                curveTo(5.2519f, 5.1191f, 5.2715f, 5.168f, 5.2715f, 5.2266f)
                curveTo(5.2715f, 5.3516f, 5.207f, 5.4258f, 5.0781f, 5.4492f)
                curveTo(4.6719f, 5.5273f, 4.3535f, 5.5977f, 4.1231f, 5.6602f)
                curveTo(3.8965f, 5.7188f, 3.7266f, 5.8047f, 3.6133f, 5.918f)
                curveTo(3.5f, 6.0273f, 3.416f, 6.1914f, 3.3613f, 6.4102f)
                curveTo(3.3066f, 6.625f, 3.2559f, 6.9258f, 3.209f, 7.3125f)
                curveTo(3.1973f, 7.3711f, 3.1719f, 7.4199f, 3.1328f, 7.459f)
                curveTo(3.0938f, 7.4981f, 3.0449f, 7.5176f, 2.9863f, 7.5176f)
                close()
                // Smallest star, centred near (5.822, 1.975). Its tips reach y 0.539 and 3.422 and
                // x 4.387 and 7.264, each about 1.44 units from the centre.
                moveTo(5.82227f, 3.42188f)
                curveTo(5.7402f, 3.4219f, 5.6934f, 3.3789f, 5.6816f, 3.293f)
                curveTo(5.6387f, 3.0547f, 5.5996f, 2.8672f, 5.5644f, 2.7305f)
                curveTo(5.5332f, 2.5938f, 5.4824f, 2.4902f, 5.4121f, 2.4199f)
                curveTo(5.3457f, 2.3496f, 5.2422f, 2.2949f, 5.1016f, 2.2559f)
                curveTo(4.9648f, 2.2129f, 4.7695f, 2.1699f, 4.5156f, 2.1269f)
                curveTo(4.4297f, 2.1074f, 4.3867f, 2.0566f, 4.3867f, 1.9746f)
                curveTo(4.3867f, 1.9004f, 4.4297f, 1.8535f, 4.5156f, 1.834f)
                curveTo(4.7695f, 1.7871f, 4.9648f, 1.7441f, 5.1016f, 1.7051f)
                curveTo(5.2422f, 1.6621f, 5.3457f, 1.6055f, 5.4121f, 1.5352f)
                curveTo(5.4824f, 1.4648f, 5.5332f, 1.3633f, 5.5644f, 1.2305f)
                curveTo(5.5996f, 1.0938f, 5.6387f, 0.9063f, 5.6816f, 0.668f)
                curveTo(5.6934f, 0.582f, 5.7402f, 0.5391f, 5.8223f, 0.5391f)
                curveTo(5.9043f, 0.5391f, 5.9531f, 0.582f, 5.9688f, 0.668f)
                curveTo(6.0078f, 0.9063f, 6.0449f, 1.0938f, 6.0801f, 1.2305f)
                curveTo(6.1152f, 1.3672f, 6.166f, 1.4707f, 6.2324f, 1.541f)
                curveTo(6.3027f, 1.6113f, 6.4063f, 1.668f, 6.543f, 1.7109f)
                curveTo(6.6836f, 1.75f, 6.8809f, 1.791f, 7.1348f, 1.834f)
                curveTo(7.2207f, 1.8496f, 7.2637f, 1.8965f, 7.2637f, 1.9746f)
                curveTo(7.2637f, 2.0566f, 7.2207f, 2.1074f, 7.1348f, 2.1269f)
                curveTo(6.8809f, 2.1699f, 6.6836f, 2.2129f, 6.543f, 2.2559f)
                curveTo(6.4063f, 2.2949f, 6.3027f, 2.3516f, 6.2324f, 2.4258f)
                curveTo(6.166f, 2.4961f, 6.1152f, 2.5996f, 6.0801f, 2.7363f)
                curveTo(6.0449f, 2.8691f, 6.0078f, 3.0547f, 5.9688f, 3.293f)
                curveTo(5.9531f, 3.3789f, 5.9043f, 3.4219f, 5.8223f, 3.4219f)
                // Closing the third subpath finishes the path, and all three stars share the one
                // fill brush of this path call.
                close()
            }
        }.build()
