/*
 * Builds the right-pointing arrow lazily on the first read of CozyComponentIcons.ArrowRight and
 * reuses that black ImageVector afterwards. One stroked path holds both the shaft and the head.
 */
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
 * An arrow pointing right, the mirror image of ArrowLeft.
 */
val CozyComponentIcons.ArrowRight: ImageVector by lazy { CozyComponentIcons.buildArrowRight(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildArrowRight(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "ArrowRight",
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
            // The shaft runs 14 units along y 12, from x 5 to the tip at x 19.
            moveTo(5f, 12f)
            horizontalLineTo(19f)
            // The head starts a new subpath. Each arm moves 6 across and 6 down or up, so both
            // arms meet the tip at 45 degrees.
            moveTo(13f, 6f)
            lineTo(19f, 12f)
            lineTo(13f, 18f)
        }
    }.build()
