/*
 * Builds the article icon lazily on the first read of CozyComponentIcons.Article and then reuses
 * the same black ImageVector. A single stroked path draws a closed page outline, then four open
 * strokes for the text lines, each started with its own moveTo.
 */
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
 * A page with four lines of text, the last one shorter.
 */
val CozyComponentIcons.Article: ImageVector by lazy { CozyComponentIcons.buildArticle(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins.
 */
private fun CozyComponentIcons.buildArticle(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Article",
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
            // Page outline with rounded corners.
            moveTo(6f, 3.75f)
            horizontalLineTo(18f)
            // Each corner is a quadratic curve with its control point at the sharp corner, which
            // rounds the corner with a radius of 2.25, since 6 - 3.75 = 2.25.
            quadTo(20.25f, 3.75f, 20.25f, 6f)
            verticalLineTo(18f)
            quadTo(20.25f, 20.25f, 18f, 20.25f)
            horizontalLineTo(6f)
            quadTo(3.75f, 20.25f, 3.75f, 18f)
            verticalLineTo(6f)
            quadTo(3.75f, 3.75f, 6f, 3.75f)
            close()
            // Lines of text.
            moveTo(7.5f, 8f)
            // The text lines start at x 7.5, and the full ones end at 16.5, leaving 3.75 to each
            // page edge. They are 3 apart, at y 8, 11, 14 and 17.
            horizontalLineTo(16.5f)
            moveTo(7.5f, 11f)
            horizontalLineTo(16.5f)
            moveTo(7.5f, 14f)
            horizontalLineTo(16.5f)
            moveTo(7.5f, 17f)
            horizontalLineTo(12.5f)
        }
    }.build()
