/*
 * Draws a horizontal gradient behind the content and loops an offset from -2 to 1 to sweep it
 * across. onAttach starts the animation in the node's coroutine scope, which Compose cancels on
 * detach. draw reads the offset and lays the gradient over one node width, starting at width times
 * the offset.
 */
package de.priviza.app.satellite.core.ui.components.animations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelveza.offsetBy
import kotlin.time.Duration

class AnimatedGradientBackgroundNode(
    internal var colorList: List<Color>,
    internal var startOffset: Duration,
) : Modifier.Node(), DrawModifierNode {
    /**
     * At -2 the whole gradient lies left of the node, and Clamp fills the node with the default
     * color. The highlight sits at width*(offset+0.5), so it shows only for offsets -0.5 to 0.5:
     * one third of the 2500 ms cycle, about 833 ms.
     */
    private val animatedOffset = Animatable(-2f)

    override fun ContentDrawScope.draw() {
        drawRect(
            brush = Brush.horizontalGradient(
                colors = colorList,
                startX = (size.width * animatedOffset.value),
                endX = size.width * (animatedOffset.value + 1),
                tileMode = TileMode.Clamp,
            ),
            size = size,
        )
        drawContent()
    }

    /**
     * The brush's stop positions are computed from size, so a resize must trigger a redraw.
     */
    override fun onMeasureResultChanged() {
        invalidateDraw()
    }

    override fun onAttach() {
        coroutineScope.launch {
            delay(startOffset)
            animatedOffset.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    initialStartOffset = offsetBy(startOffset),
                    animation = tween(2500, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
                block = {},
            )
        }
    }
}
