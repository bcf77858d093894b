/*
 * Builds a smiling-face vector icon once and serves it through the HappyBold extension on
 * CozyComponentIcons. The private lazy value holds the built ImageVector, and the getter hands out
 * that same instance on each read. Strokes and fills use fixed black. The outline and mouth are
 * one stroked path, and the eyes are a second, filled one.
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
 * Built on the first read of HappyBold, not when the file loads.
 */
private val happyBoldDelegate: ImageVector by lazy { CozyComponentIcons.buildHappyBold(Color.Black) }

public val CozyComponentIcons.HappyBold: ImageVector get() = happyBoldDelegate

/**
 * A bold smiling face, used for a positive rating.
 * The face is a ring of radius 9 around (12, 12) with a 2-wide stroke, two filled eyes of
 * radius 1.25 at (9, 9.5) and (15, 9.5) and the mouth as one rounded curve.
 */
private fun CozyComponentIcons.buildHappyBold(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "HappyBold",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = null,
            stroke = SolidColor(iconColor),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            // The ring is drawn as two half-circle arcs, right to left and back, because a single
            // arc whose end equals its start would draw nothing.
            moveTo(21f, 12f)
            arcTo(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, 3f, 12f)
            arcTo(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, 21f, 12f)
            close()
            moveTo(8f, 14f)
            // Control point (12, 18) pulls the mouth downward, so the curve's lowest point is at y
            // = (14 + 2*18 + 14) / 4 = 16.
            quadTo(12f, 18f, 16f, 14f)
        }
        path(fill = SolidColor(iconColor), pathFillType = PathFillType.NonZero) {
            moveTo(10.25f, 9.5f)
            // The eye centre is at x 9 (10.25 minus the radius 1.25), and this arc ends on the far
            // side at 7.75 (9 - 1.25).
            arcTo(1.25f, 1.25f, 0f, isMoreThanHalf = true, isPositiveArc = true, 7.75f, 9.5f)
            arcTo(1.25f, 1.25f, 0f, isMoreThanHalf = true, isPositiveArc = true, 10.25f, 9.5f)
            close()
            moveTo(16.25f, 9.5f)
            arcTo(1.25f, 1.25f, 0f, isMoreThanHalf = true, isPositiveArc = true, 13.75f, 9.5f)
            arcTo(1.25f, 1.25f, 0f, isMoreThanHalf = true, isPositiveArc = true, 16.25f, 9.5f)
            close()
        }
    }.build()
