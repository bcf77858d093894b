/*
 * Builds a 24 by 24 icon from one closed, stroked outline and exposes it as an extension property
 * on CozyComponentIcons. A lazy top-level value runs the private builder once with black strokes,
 * and the public getter returns that cached vector.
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
 * Kotlin's default lazy runs the builder only on the first read, and every later read gets the
 * same ImageVector, so the color is fixed to black at that moment.
 */
private val callDelegate: ImageVector by lazy { CozyComponentIcons.buildCall(Color.Black) }

/**
 * The receiver is not read, so every access returns the one shared vector.
 */
public val CozyComponentIcons.Call: ImageVector get() = callDelegate

/**
 * The viewport equals the default size, so one path unit is one dp and the 1.5 stroke width draws
 * 1.5 dp. The outline starts and ends at (10.8561, 13.1444), and close() joins the ends. The path
 * has no fill, so its even-odd fill type does not change what is drawn.
 */
private fun CozyComponentIcons.buildCall(iconColor: Color): ImageVector = ImageVector.Builder(name = "Call", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply { path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f, pathFillType = PathFillType.EvenOdd) { moveTo(10.8561f, 13.1444f); curveTo(9.6861f, 11.9744f, 8.8041f, 10.6644f, 8.2181f, 9.3354f); curveTo(8.0942f, 9.0544f, 8.1671f, 8.7254f, 8.3841f, 8.5084f); lineTo(9.20315f, 7.69036f); curveTo(9.8742f, 7.0194f, 9.8742f, 6.0704f, 9.2881f, 5.4844f); lineTo(8.11415f, 4.31036f); curveTo(7.3331f, 3.5294f, 6.0671f, 3.5294f, 5.2862f, 4.3104f); lineTo(4.63415f, 4.96236f); curveTo(3.8931f, 5.7034f, 3.5842f, 6.7724f, 3.7841f, 7.8324f); curveTo(4.2782f, 10.4454f, 5.7961f, 13.3064f, 8.2452f, 15.7554f); curveTo(10.6941f, 18.2044f, 13.5551f, 19.7224f, 16.1681f, 20.2164f); curveTo(17.2281f, 20.4164f, 18.2971f, 20.1074f, 19.0381f, 19.3664f); lineTo(19.6891f, 18.7154f); curveTo(20.4701f, 17.9344f, 20.4701f, 16.6684f, 19.6891f, 15.8874f); lineTo(18.5161f, 14.7144f); curveTo(17.9301f, 14.1284f, 16.9801f, 14.1284f, 16.3951f, 14.7144f); lineTo(15.4921f, 15.6184f); curveTo(15.2751f, 15.8354f, 14.9461f, 15.9084f, 14.6651f, 15.7844f); curveTo(13.3361f, 15.1974f, 12.0261f, 14.3144f, 10.8561f, 13.1444f); close() } }.build()
