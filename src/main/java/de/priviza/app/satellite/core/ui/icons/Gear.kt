/*
 * Provides a gear outline icon as a lazily built extension property on CozyComponentIcons. The
 * first read of Gear calls buildGear with Color.Black, which adds two stroked paths to an
 * ImageVector.Builder and then calls build(). Later reads return that same ImageVector. One path
 * traces the toothed rim and the other a circle at its center. Both use a 1.5-unit round stroke
 * and no fill brush, so the icon is drawn as outlines only.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The property name starts with a capital letter like an icon constant, so the naming lint checks
 * are suppressed on its getter.
 */
@get:Suppress("ObjectPropertyName", "ObjectPropertyNaming")
public val CozyComponentIcons.Gear: ImageVector by lazy { CozyComponentIcons.buildGear(Color.Black) }

/**
 * The 24-unit viewport matches the 24dp default size, so one path unit is one dp at that size. The
 * also block returns the builder, so build() runs only after both paths are added.
 */
private fun CozyComponentIcons.buildGear(iconColor: Color): ImageVector = ImageVector.Builder(
    name = "Gear",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24.0f,
    viewportHeight = 24.0f,
).also {
    // With round joins the miter limit is never used. The even-odd rule only affects filling, and
    // this path is given no fill brush.
    it.path(
        stroke = SolidColor(iconColor),
        strokeLineWidth = 1.5f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 1.0f,
        pathFillType = PathFillType.EvenOdd,
    ) {
        // The rim starts on the flat top edge and runs clockwise on screen. Each tooth face is a
        // straight line, and each short cubic curve rounds the corner between two faces.
        moveTo(13.1389f, 3.0f)
        curveTo(13.561f, 3.0f, 13.9376f, 3.265f, 14.0803f, 3.6623f)
        lineTo(14.5885f, 5.07787f)
        curveTo(14.6692f, 5.3005f, 14.8257f, 5.4875f, 15.0307f, 5.6061f)
        lineTo(16.5383f, 6.47645f)
        curveTo(16.743f, 6.5946f, 16.983f, 6.6364f, 17.2156f, 6.5945f)
        lineTo(18.6962f, 6.32739f)
        curveTo(19.112f, 6.2518f, 19.5304f, 6.4456f, 19.7416f, 6.8116f)
        lineTo(20.542f, 8.19216f)
        curveTo(20.7538f, 8.5572f, 20.7137f, 9.0158f, 20.4419f, 9.3386f)
        lineTo(19.4705f, 10.4871f)
        curveTo(19.3175f, 10.6677f, 19.2335f, 10.8967f, 19.2334f, 11.1334f)
        verticalLineTo(12.8741f)
        curveTo(19.2335f, 13.1108f, 19.3175f, 13.3398f, 19.4705f, 13.5204f)
        lineTo(20.4419f, 14.6689f)
        curveTo(20.7137f, 14.9917f, 20.7538f, 15.4503f, 20.542f, 15.8153f)
        lineTo(19.7416f, 17.1959f)
        curveTo(19.5305f, 17.5615f, 19.1126f, 17.7553f, 18.6972f, 17.6801f)
        lineTo(17.2166f, 17.413f)
        curveTo(16.984f, 17.3711f, 16.744f, 17.4129f, 16.5393f, 17.5311f)
        lineTo(15.0317f, 18.4014f)
        curveTo(14.8267f, 18.52f, 14.6702f, 18.707f, 14.5895f, 18.9296f)
        lineTo(14.0813f, 20.3452f)
        curveTo(13.9385f, 20.7428f, 13.5613f, 21.0079f, 13.1389f, 21.0075f)
        horizontalLineTo(11.5382f)
        curveTo(11.1161f, 21.0075f, 10.7395f, 20.7425f, 10.5968f, 20.3452f)
        lineTo(10.0886f, 18.9296f)
        curveTo(10.008f, 18.7073f, 9.8518f, 18.5204f, 9.6474f, 18.4014f)
        lineTo(8.1388f, 17.5311f)
        curveTo(7.9341f, 17.4129f, 7.6941f, 17.3711f, 7.4615f, 17.413f)
        lineTo(5.9809f, 17.6801f)
        curveTo(5.5651f, 17.7557f, 5.1467f, 17.5619f, 4.9355f, 17.1959f)
        lineTo(4.13513f, 15.8153f)
        curveTo(3.9233f, 15.4503f, 3.9634f, 14.9917f, 4.2352f, 14.6689f)
        lineTo(5.20658f, 13.5204f)
        curveTo(5.3596f, 13.3398f, 5.4436f, 13.1108f, 5.4437f, 12.8741f)
        verticalLineTo(11.1334f)
        curveTo(5.4436f, 10.8967f, 5.3596f, 10.6677f, 5.2066f, 10.4871f)
        lineTo(4.24518f, 9.33864f)
        curveTo(3.9734f, 9.0158f, 3.9333f, 8.5572f, 4.1451f, 8.1922f)
        lineTo(4.94547f, 6.81159f)
        curveTo(5.1566f, 6.446f, 5.5745f, 6.2522f, 5.9899f, 6.3274f)
        lineTo(7.47052f, 6.5945f)
        curveTo(7.7031f, 6.6364f, 7.9431f, 6.5946f, 8.1478f, 6.4764f)
        lineTo(9.65643f, 5.60609f)
        curveTo(9.8608f, 5.4871f, 10.017f, 5.3002f, 10.0976f, 5.0779f)
        lineTo(10.6058f, 3.66228f)
        curveTo(10.7474f, 3.2681f, 11.1194f, 3.0038f, 11.5382f, 3.0f)
        horizontalLineTo(13.1389f)
        close()
    }
    it.path(
        stroke = SolidColor(iconColor),
        strokeLineWidth = 1.5f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 1.0f,
        pathFillType = PathFillType.NonZero,
    ) {
        // The circle's center is (12.3385, 12.0037), the midpoint of the left and right points
        // 9.58735 and 15.08965, with radius 2.75115. The same center is the midpoint of the rim's
        // flat sides, (5.4437 + 19.2334) / 2. The first two arcs each cover a quarter, going
        // right, bottom, left. The third covers the remaining half back to the start.
        moveTo(15.08965f, 12.0037f)
        arcTo(2.75115f, 2.75115f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 12.3385f, 14.75485f)
        arcTo(2.75115f, 2.75115f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 9.58735f, 12.0037f)
        arcTo(2.75115f, 2.75115f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 15.08965f, 12.0037f)
        close()
    }
}.build()
