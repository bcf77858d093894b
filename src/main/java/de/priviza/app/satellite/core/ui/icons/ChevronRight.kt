/*
 * Builds a 24 by 24 right-pointing chevron from two paths in the same color and exposes it as a
 * cached extension property on CozyComponentIcons. The first path is a plain stroked chevron. The
 * second is a filled outline of that same stroke, drawn on top of it.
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
 * The builder runs once, on the first read, with black as the color for both paths.
 */
private val chevronRightDelegate: ImageVector by lazy { CozyComponentIcons.buildChevronRight(Color.Black) }

public val CozyComponentIcons.ChevronRight: ImageVector get() = chevronRightDelegate

/**
 * The stroked path goes (8,4) to (16,12) to (8,20). The filled path outlines that stroke at 0.75
 * units on each side. For example, its inner tip sits at x 14.9393, which is 16 − 0.75·√2, and its
 * rounded ends come from curves around (8,4) and (8,20). Both paths use iconColor and cover the
 * same area, so changing one without the other makes the edges differ.
 */
private fun CozyComponentIcons.buildChevronRight(iconColor: Color): ImageVector = ImageVector.Builder(name = "ChevronRight", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply { path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) { moveTo(8.0f, 4.0f); lineTo(16.0f, 12.0f); lineTo(8.0f, 20.0f) }; path(fill = SolidColor(iconColor), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 1.0f, pathFillType = PathFillType.EvenOdd) { moveTo(7.46967f, 3.46967f); curveTo(7.7626f, 3.1768f, 8.2374f, 3.1768f, 8.5303f, 3.4697f); lineTo(16.5303f, 11.4697f); curveTo(16.8232f, 11.7626f, 16.8232f, 12.2374f, 16.5303f, 12.5303f); lineTo(8.53033f, 20.5303f); curveTo(8.2374f, 20.8232f, 7.7626f, 20.8232f, 7.4697f, 20.5303f); curveTo(7.1768f, 20.2374f, 7.1768f, 19.7626f, 7.4697f, 19.4697f); lineTo(14.9393f, 12.0f); lineTo(7.46967f, 4.53033f); curveTo(7.1768f, 4.2374f, 7.1768f, 3.7626f, 7.4697f, 3.4697f); close() } }.build()
