/*
 * Builds a 24 by 24 bubble outline with a short tail and exposes it as a cached extension property
 * on CozyComponentIcons. The vector is built once, with black strokes, on the first read.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The builder runs only once, and every caller shares the resulting black-stroked vector.
 */
private val chatMessageDelegate: ImageVector by lazy { CozyComponentIcons.buildChatMessage(Color.Black) }

public val CozyComponentIcons.ChatMessage: ImageVector get() = chatMessageDelegate

/**
 * The two nested groups use default parameters, with no rotation, scale, translation or clip, so
 * the path draws as if it were added directly. The body spans x 3 to 21 and y 3 to about 16. The
 * verticalLineTo(20.0) and lineTo(14.585, 16.22) steps form the tail that hangs down to (9, 20).
 */
private fun CozyComponentIcons.buildChatMessage(iconColor: Color): ImageVector = ImageVector.Builder(name = "ChatMessage", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply { group { group { path(fill = null, stroke = SolidColor(iconColor), strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f, pathFillType = PathFillType.EvenOdd) { moveTo(3.0f, 9.732f); curveTo(3.0f, 12.727f, 5.219f, 15.262f, 9.0f, 16.136f); verticalLineTo(20.0f); lineTo(14.585f, 16.22f); curveTo(18.616f, 15.439f, 21.0f, 12.834f, 21.0f, 9.732f); curveTo(21.0f, 6.015f, 17.585f, 3.0f, 12.0f, 3.0f); curveTo(6.415f, 3.0f, 3.0f, 6.015f, 3.0f, 9.732f); close() } } } }.build()
