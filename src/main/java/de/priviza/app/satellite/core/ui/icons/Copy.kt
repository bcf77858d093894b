package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Two overlapping sheets: the front one complete, the back one showing only its top and left edges.
 */
val CozyComponentIcons.Copy: ImageVector by lazy { CozyComponentIcons.buildCopy(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildCopy(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Copy",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // Front sheet.
            moveTo(9f, 8f)
            horizontalLineTo(18f)
            quadTo(19.5f, 8f, 19.5f, 9.5f)
            verticalLineTo(19f)
            quadTo(19.5f, 20.5f, 18f, 20.5f)
            horizontalLineTo(9f)
            quadTo(7.5f, 20.5f, 7.5f, 19f)
            verticalLineTo(9.5f)
            quadTo(7.5f, 8f, 9f, 8f)
            close()
            // Visible edges of the back sheet.
            moveTo(4.5f, 15f)
            verticalLineTo(5f)
            quadTo(4.5f, 3.5f, 6f, 3.5f)
            horizontalLineTo(15f)
        }
    }.build()
