package de.priviza.app.satellite.core.ui.components.animations

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * [animatedGradientBackground] is a Compose Modifier which renders a looping gradient animation.
 * The [startOffsetMillis] is used to specify a start delay for the first animation occurrence.
 *
 * @param defaultColor Default Color of the background
 * @param highlightColor Highlight Color of the background
 * @param startOffsetMillis Start delay for the first animation occurrence
 */
fun Modifier.animatedGradientBackground(
    defaultColor: Color,
    highlightColor: Color,
    startOffsetMillis: Int = 0,
): Modifier {
    // Equal arguments across recompositions keep the same node, so the running animation is not
    // restarted.
    return this.then(
        AnimatedGradientBackgroundElement(
            defaultColor = defaultColor,
            highlightColor = highlightColor,
            startOffset = startOffsetMillis.toDuration(DurationUnit.MILLISECONDS),
        )
    )
}
