/*
 * Builds a 24 by 24 icon in which one open stroke first curves most of the way around a circle and
 * then turns into a check. It is exposed as a cached extension property on CozyComponentIcons,
 * built once with black strokes.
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
 * The vector is built on the first read only; every later read shares it.
 */
private val checkmarkInCircleDelegate: ImageVector by lazy { CozyComponentIcons.buildCheckmarkInCircle(Color.Black) }

public val CozyComponentIcons.CheckmarkInCircle: ImageVector get() = checkmarkInCircleDelegate

/**
 * The four curves go from (20.922, 13.435) around to (19.375, 6.774). The pen then continues,
 * without lifting, to (12.068, 14.052) and (8.98197, 10.964). This leaves a gap in the ring at the
 * upper right, where the check leaves it. The path is never closed, so both ends get round caps.
 */
private fun CozyComponentIcons.buildCheckmarkInCircle(iconColor: Color): ImageVector = ImageVector.Builder(name = "CheckmarkInCircle", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply { path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) { moveTo(20.922f, 13.435f); curveTo(20.2298f, 17.6726f, 16.638f, 20.8294f, 12.3465f, 20.9717f); curveTo(8.0551f, 21.1141f, 4.262f, 18.2021f, 3.2906f, 14.0197f); curveTo(2.3193f, 9.8372f, 4.4408f, 5.5517f, 8.3557f, 3.7881f); curveTo(12.2706f, 2.0245f, 16.8861f, 3.2752f, 19.375f, 6.774f); lineTo(12.068f, 14.052f); lineTo(8.98197f, 10.964f) } }.build()
