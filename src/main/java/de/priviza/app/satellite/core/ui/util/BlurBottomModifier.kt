/*
 * Provides a modifier that fades an element's drawn content into a solid colour toward its bottom
 * edge.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Draws the content and covers it with a vertical gradient from transparent to [toColor].
 */
fun Modifier.fadeOutAll(toColor: Color): Modifier {
    val brush = Brush.verticalGradient(
        0.0f to Color.Transparent,
        1.0f to toColor,
    )
    return this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            // Content is drawn first so the full-size gradient rectangle lands on top, fully
            // transparent at the top and solid toColor at the bottom.
            drawContent()
            translate(left = 0.0f, top = 0.0f) {
                drawRect(brush = brush)
            }
        }
}
