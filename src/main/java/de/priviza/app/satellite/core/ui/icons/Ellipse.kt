/*
 * Builds a 12 by 12 dp outlined circle centred at (6, 6) with radius 5.5, exposed as a lazily
 * created, shared ImageVector stroked in black. The outline is one closed path of three arcs.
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
 * A round icon corresponding to an 12px ellipse
 */
public val CozyComponentIcons.Ellipse: ImageVector by lazy { CozyComponentIcons.getEllipse(iconColor = Color.Black) }

private fun CozyComponentIcons.getEllipse(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Ellipse",
        defaultWidth = 12.dp,
        defaultHeight = 12.dp,
        viewportWidth = 12f,
        viewportHeight = 12f,
    ).apply {
        // A 1-unit stroke centred on radius 5.5 spans radius 5 to 6, so the ink reaches each edge
        // of the 12-unit viewport without being clipped.
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 1f,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(11.5f, 6f)
            // Goes from the right point (11.5, 6) to the bottom (6, 11.5), then to the left (0.5,
            // 6). isPositiveArc keeps every arc turning the same way round.
            arcTo(
                horizontalEllipseRadius = 5.5f,
                verticalEllipseRadius = 5.5f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                x1 = 6f,
                y1 = 11.5f,
            )
            arcTo(
                horizontalEllipseRadius = 5.5f,
                verticalEllipseRadius = 5.5f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                x1 = 0.5f,
                y1 = 6f,
            )
            // Start (0.5, 6) and end (11.5, 6) are 11 apart, the full diameter, so this arc is a
            // half circle back to the start.
            arcTo(
                horizontalEllipseRadius = 5.5f,
                verticalEllipseRadius = 5.5f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                x1 = 11.5f,
                y1 = 6f,
            )
            close()
        }
    }.build()
