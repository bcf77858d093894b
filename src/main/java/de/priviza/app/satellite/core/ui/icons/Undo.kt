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
 * An arrow that turns back to the left, for undoing an action.
 */
val CozyComponentIcons.Undo: ImageVector by lazy { CozyComponentIcons.buildUndo(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildUndo(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Undo",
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
            // Arrow head at the left end of the upper line.
            moveTo(9f, 5f)
            lineTo(5f, 9f)
            lineTo(9f, 13f)
            // The line runs right and bends down and back in a half circle.
            moveTo(5f, 9f)
            horizontalLineTo(14f)
            curveTo(16.761f, 9f, 19f, 11.239f, 19f, 14f)
            curveTo(19f, 16.761f, 16.761f, 19f, 14f, 19f)
            horizontalLineTo(10f)
        }
    }.build()
