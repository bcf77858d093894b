/*
 * Builds a filled X shape and exposes it as a cached extension property on CozyComponentIcons. The
 * shape is drawn on a 40 by 40 viewport but sized 24 by 24 dp. The vector is built once, with
 * black fill.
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
 * The builder runs only on the first read; all callers then share the black-filled result.
 */
private val closeDelegate: ImageVector by lazy { CozyComponentIcons.buildClose(Color.Black) }

public val CozyComponentIcons.Close: ImageVector get() = closeDelegate

/**
 * The viewport of 40 is scaled to 24 dp, so one unit draws as 0.6 dp. The outline starts at (20,
 * 21.875), the notch just below the crossing, and lineToRelative(-8.5, 8.5) moves it to (11.5,
 * 30.375). Most steps are relative, so editing or removing one shifts every point after it. The
 * quadratic steps round off each arm's end. lineTo(21.833, 20.0) is the only absolute step after
 * the start, and it pins the right-hand notch.
 */
private fun CozyComponentIcons.buildClose(iconColor: Color): ImageVector = ImageVector.Builder(name = "close", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 40.0f, viewportHeight = 40.0f).apply { path(fill = SolidColor(iconColor), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) { moveTo(20.0f, 21.875f); lineToRelative(-8.5f, 8.5f); quadToRelative(-0.417f, 0.375f, -0.938f, 0.375f); quadToRelative(-0.52f, 0.0f, -0.937f, -0.375f); quadToRelative(-0.375f, -0.417f, -0.375f, -0.937f); quadToRelative(0.0f, -0.521f, 0.375f, -0.938f); lineToRelative(8.542f, -8.542f); lineToRelative(-8.542f, -8.5f); quadToRelative(-0.375f, -0.375f, -0.375f, -0.916f); quadToRelative(0.0f, -0.542f, 0.375f, -0.917f); quadToRelative(0.417f, -0.417f, 0.937f, -0.417f); quadToRelative(0.521f, 0.0f, 0.938f, 0.417f); lineToRelative(8.5f, 8.5f); lineToRelative(8.5f, -8.5f); quadToRelative(0.417f, -0.375f, 0.938f, -0.375f); quadToRelative(0.52f, 0.0f, 0.937f, 0.375f); quadToRelative(0.375f, 0.417f, 0.375f, 0.938f); quadToRelative(0.0f, 0.52f, -0.375f, 0.937f); lineTo(21.833f, 20.0f); lineToRelative(8.542f, 8.542f); quadToRelative(0.375f, 0.375f, 0.396f, 0.916f); quadToRelative(0.021f, 0.542f, -0.396f, 0.917f); quadToRelative(-0.375f, 0.375f, -0.917f, 0.375f); quadToRelative(-0.541f, 0.0f, -0.916f, -0.375f); close() } }.build()
