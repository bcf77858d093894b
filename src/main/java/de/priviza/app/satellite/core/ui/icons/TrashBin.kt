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
 * A trash bin: the lid with its handle above an open body.
 */
val CozyComponentIcons.TrashBin: ImageVector by lazy { CozyComponentIcons.buildTrashBin(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildTrashBin(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "TrashBin",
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
            // Lid and handle.
            moveTo(4f, 6.5f)
            horizontalLineTo(20f)
            moveTo(9f, 6.5f)
            verticalLineTo(4.5f)
            horizontalLineTo(15f)
            verticalLineTo(6.5f)
            // Body, narrowing slightly toward the bottom.
            moveTo(6f, 6.5f)
            lineTo(7f, 20f)
            horizontalLineTo(17f)
            lineTo(18f, 6.5f)
            // Two grooves on the body.
            moveTo(10f, 10f)
            verticalLineTo(16.5f)
            moveTo(14f, 10f)
            verticalLineTo(16.5f)
        }
    }.build()
