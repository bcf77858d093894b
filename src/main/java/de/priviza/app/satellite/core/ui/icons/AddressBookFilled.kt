/*
 * Builds a 24 by 24 solid counterpart of the AddressBook outline vector and exposes it as a lazily
 * created extension property on CozyComponentIcons, built once, in black, on first read. The
 * builder first emits the outline's six short marks, each as a filled path followed by a stroked
 * path with width 1.5 and round caps. It ends with one large filled path. That last path's
 * coordinates follow the outer edges of 1.5-wide strokes laid over the outline vector's lines, so
 * the solid shapes line up with where the outline version draws.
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
 * One shared instance serves every receiver, since the lazy delegate belongs to the top-level
 * property.
 */
val CozyComponentIcons.AddressBookFilled: ImageVector by lazy {
    CozyComponentIcons.getAddressBookFilled(
        iconColor = Color.Black,
    )
}

/**
 * The receiver only serves as a namespace, and the body never reads it.
 */
@Suppress("UnusedReceiverParameter")
private fun CozyComponentIcons.getAddressBookFilled(
    iconColor: Color,
): ImageVector =
    ImageVector.Builder(
        name = "AddressBookFilled",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(3f, 12f)
            lineTo(5f, 11f)
            lineTo(3f, 12f)
            close()
        }
        // This path strokes the same segment as the outline vector with the same settings: width
        // 1.5, round caps, bevel joins and no fill.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(3f, 12f)
            lineTo(5f, 11f)
        }
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(4f, 13f)
            verticalLineTo(11.5f)
            verticalLineTo(13f)
            close()
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // This is the outline vector's vertical at x 4, from y 13 to 11.5, stroked the same
            // way.
            moveTo(4f, 13f)
            verticalLineTo(11.5f)
        }
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(3f, 16f)
            lineTo(5f, 15f)
            lineTo(3f, 16f)
            close()
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF000000)),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(3f, 16f)
            lineTo(5f, 15f)
        }
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(4f, 17f)
            verticalLineTo(15.5f)
            verticalLineTo(17f)
            close()
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // This is the middle vertical of the three marks, stroked from y 17 to 15.5.
            moveTo(4f, 17f)
            verticalLineTo(15.5f)
        }
        path(
            fill = SolidColor(Color(0xFF000000)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(3f, 8f)
            lineTo(5f, 7f)
            lineTo(3f, 8f)
            close()
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(3f, 8f)
            lineTo(5f, 7f)
        }
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(4f, 9f)
            verticalLineTo(7.5f)
            verticalLineTo(9f)
            close()
        }
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(iconColor),
            strokeAlpha = 1f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // This is the top vertical mark, from y 9 to 7.5, stroked like the others.
            moveTo(4f, 9f)
            verticalLineTo(7.5f)
        }
        path(
            fill = SolidColor(iconColor),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            // This subpath is the left strip. It starts at x 7.23, about 0.77 left of the divider
            // at x 8, runs left across y 2.25, and curves down to x 3.25. That is 0.75 outside x
            // 4, the outer edge of a 1.5 stroke centred there.
            moveTo(7.23047f, 2.25f)
            horizontalLineTo(5.00244f)
            // The corner radius is 1.75, the outline's 1 plus 0.75, and its control point lies
            // 0.966 (0.552 × 1.75) in from the corner.
            curveTo(4.0362f, 2.25f, 3.2524f, 3.0338f, 3.2524f, 4f)
            verticalLineTo(4.5f)
            // The edge steps in to x 4.0 between y 5.25 and 18.75. Those values are the outline's
            // stroke ends at y 4.5 and 19.5, pushed out by the 0.75 round cap.
            curveTo(3.2524f, 4.9142f, 3.5882f, 5.25f, 4.0024f, 5.25f)
            verticalLineTo(18.75f)
            curveTo(3.5882f, 18.75f, 3.2524f, 19.0858f, 3.2524f, 19.5f)
            verticalLineTo(20f)
            curveTo(3.2524f, 20.9662f, 4.0362f, 21.75f, 5.0024f, 21.75f)
            horizontalLineTo(7.23047f)
            verticalLineTo(2.25f)
            close()
            // This subpath is the right panel. It starts at x 8.77, about 0.77 right of x 8, so a
            // band roughly 1.54 wide around the divider stays between the two filled panels.
            moveTo(8.77461f, 21.75f)
            horizontalLineTo(18.0024f)
            // The corner radius is 2.75, the outline's radius 2 plus half the stroke width:
            // 18.0024 + 2.75 = 20.7524. Its control points sit 1.52, which is 0.552 of that
            // radius, from each end.
            curveTo(19.5217f, 21.75f, 20.7524f, 20.5192f, 20.7524f, 19f)
            verticalLineTo(5f)
            curveTo(20.7524f, 3.4808f, 19.5217f, 2.25f, 18.0024f, 2.25f)
            // The panel's top edge sits at y 2.25, the outline's top line at y 3 moved up by 0.75.
            horizontalLineTo(8.77461f)
            verticalLineTo(21.75f)
            close()
            // This capsule spans x 11.25 to 16.75 and y 7.25 to 8.75. That is the footprint of a
            // 1.5-wide, round-capped stroke along y 8 from x 12 to 16, as drawn in the outline
            // vector.
            moveTo(11.2524f, 7.9982f)
            curveTo(11.2524f, 7.584f, 11.5882f, 7.2482f, 12.0024f, 7.2482f)
            horizontalLineTo(16.0024f)
            curveTo(16.4167f, 7.2482f, 16.7524f, 7.584f, 16.7524f, 7.9982f)
            curveTo(16.7524f, 8.4124f, 16.4167f, 8.7482f, 16.0024f, 8.7482f)
            horizontalLineTo(12.0024f)
            curveTo(11.5882f, 8.7482f, 11.2524f, 8.4124f, 11.2524f, 7.9982f)
            close()
            // A capsule of the same size covers the line at y 12, from y 11.25 to 12.75.
            moveTo(12.0024f, 11.2482f)
            curveTo(11.5882f, 11.2482f, 11.2524f, 11.584f, 11.2524f, 11.9982f)
            curveTo(11.2524f, 12.4124f, 11.5882f, 12.7482f, 12.0024f, 12.7482f)
            horizontalLineTo(16.0024f)
            curveTo(16.4167f, 12.7482f, 16.7524f, 12.4124f, 16.7524f, 11.9982f)
            curveTo(16.7524f, 11.584f, 16.4167f, 11.2482f, 16.0024f, 11.2482f)
            horizontalLineTo(12.0024f)
            close()
        }
    }.build()
