/*
 * Builds a 24 by 24 open check stroke and exposes it as a cached extension property on
 * CozyComponentIcons. The vector is built once, with black strokes.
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
 * The vector is built on the first read only; later reads return the same instance.
 */
private val checkmarkDelegate: ImageVector by lazy { CozyComponentIcons.buildCheckmark(Color.Black) }

public val CozyComponentIcons.Checkmark: ImageVector get() = checkmarkDelegate

/**
 * The path is a polyline that is never closed, so round caps show at (5.5, 11) and (19.5, 7). The
 * short arm moves 5 units right and 5 down, and the long arm moves 9 right and 9 up.
 */
private fun CozyComponentIcons.buildCheckmark(iconColor: Color): ImageVector = ImageVector.Builder(name = "Checkmark", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply { path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) { moveTo(5.5f, 11.0f); lineTo(10.5f, 16.0f); lineTo(19.5f, 7.0f) } }.build()
