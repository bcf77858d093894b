/*
 * Builds a lazily created, shared 24 dp chevron pointing down, drawn as one black filled polygon
 * rather than a stroke.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * An icon that represents a marker element and indicates
 * that it can be expanded with > more information < available.
 */
val CozyComponentIcons.ExpandMore: ImageVector by lazy { CozyComponentIcons.getExpandMore(color = Color.Black) }

private fun CozyComponentIcons.getExpandMore(color: Color): ImageVector =
    ImageVector.Builder(
        name = "ExpandMore",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Traces the V as a band with its inner point at (12, 12.875) and its outer point at (12,
        // 15.705). The parallel diagonals are 2.82 apart vertically, about 2 units across the
        // band.
        path(fill = SolidColor(color)) {
            moveTo(16.59f, 8.295f)
            lineTo(12f, 12.875f)
            lineTo(7.41f, 8.295f)
            lineTo(6f, 9.705f)
            lineTo(12f, 15.705f)
            lineTo(18f, 9.705f)
            lineTo(16.59f, 8.295f)
            close()
        }
    }.build()
