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
 * A question mark in a circle, for help and support.
 */
val CozyComponentIcons.Support: ImageVector by lazy { CozyComponentIcons.buildSupport(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildSupport(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Support",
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
            // Circle of radius 8.25 around the centre.
            moveTo(12f, 3.75f)
            arcTo(8.25f, 8.25f, 0f, true, true, 11.99f, 3.75f)
            close()
            // The hook of the question mark.
            moveTo(9.5f, 9.75f)
            curveTo(9.5f, 8.369f, 10.619f, 7.25f, 12f, 7.25f)
            curveTo(13.381f, 7.25f, 14.5f, 8.369f, 14.5f, 9.75f)
            curveTo(14.5f, 11.5f, 12f, 11.75f, 12f, 13.75f)
            // The dot, a stroke of almost no length that the round caps make round.
            moveTo(12f, 16.5f)
            lineTo(12f, 16.51f)
        }
    }.build()
