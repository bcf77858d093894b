/*
 * Builds a 45 by 46 filled disc with a check cut in a second color and exposes it as a cached
 * extension property on CozyComponentIcons. Unlike the stroked icons, this one passes a fixed ARGB
 * color to the builder instead of black.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The disc color is set here once. It cannot change after the first read, because the vector is
 * cached.
 */
private val checkmarkFilledDelegate: ImageVector by lazy { CozyComponentIcons.buildCheckmarkFilled(Color(0xFF34C759)) }

public val CozyComponentIcons.CheckmarkFilled: ImageVector get() = checkmarkFilledDelegate

/**
 * The four curves trace a circle centered at (22.5, 23) with radius 20. For example, the first
 * curve runs from (22.5, 3) to (42.5, 23). That leaves a margin of 2.5 units across and 3 down
 * inside the 45 by 46 viewport. The check path is hard-coded to white for both fill and stroke, so
 * iconColor affects only the disc.
 */
private fun CozyComponentIcons.buildCheckmarkFilled(iconColor: Color): ImageVector = ImageVector.Builder(name = "CheckmarkFilled", defaultWidth = 45.dp, defaultHeight = 46.dp, viewportWidth = 45f, viewportHeight = 46f).apply { path(fill = SolidColor(iconColor), stroke = null, pathFillType = PathFillType.EvenOdd) { moveTo(22.5f, 3.0f); curveTo(33.546f, 3.0f, 42.5f, 11.954f, 42.5f, 23.0f); curveTo(42.5f, 34.046f, 33.546f, 43.0f, 22.5f, 43.0f); curveTo(11.454f, 43.0f, 2.5f, 34.046f, 2.5f, 23.0f); curveTo(2.5f, 11.954f, 11.454f, 3.0f, 22.5f, 3.0f); close() }; path(fill = SolidColor(Color.White), stroke = SolidColor(Color.White), strokeLineWidth = 0.2f) { moveTo(18.828f, 27.299f); lineTo(14.922f, 23.394f); curveTo(14.436f, 22.908f, 13.651f, 22.908f, 13.165f, 23.394f); curveTo(12.679f, 23.88f, 12.679f, 24.665f, 13.165f, 25.151f); lineTo(17.955f, 29.94f); curveTo(18.441f, 30.426f, 19.226f, 30.426f, 19.712f, 29.94f); lineTo(31.835f, 17.817f); curveTo(32.321f, 17.331f, 32.321f, 16.546f, 31.835f, 16.06f); curveTo(31.349f, 15.574f, 30.564f, 15.574f, 30.078f, 16.06f); lineTo(18.828f, 27.299f); close() } }.build()
