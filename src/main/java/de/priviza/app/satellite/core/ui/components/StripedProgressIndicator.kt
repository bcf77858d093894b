/*
 * Draws a 12dp-tall horizontal progress bar whose filled part animates toward the given progress
 * and is covered with diagonal stripes. Three clipped boxes are stacked: a full-width track, a
 * solid fill, and a stripe overlay, and the fill and overlay share the same animated width. The
 * stripe brush comes from getStripeBrush, which turns a stripe width into a hard-edged two-stop
 * gradient tiled along a 30 degree line.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun StripedProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = Cozy.color.primaryNew,
    stripeColor: Color = Color(0x33FFFFFF),
    backgroundColor: Color = Cozy.color.outlineVariant,
    shape: Shape = RoundedCornerShape(16.dp),
    animationSpec: AnimationSpec<Float> = spring(stiffness = 200f)
) {
    // Each new progress target animates from the current value using the given spec, which
    // defaults to a spring with stiffness 200, so the bar glides instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = animationSpec,
        label = "progress"
    )

    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .height(12.dp)
            .fillMaxWidth()
    ) {
        // fillMaxWidth takes a fraction of the track's width, so progress is a value from 0 to 1.
        // For example, 0.25 fills a quarter of the track.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(color)
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress)
        )
        // This overlay is declared after the fill, so the stripes draw on top of it and have the
        // same clip and width.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(getStripeBrush(stripeColor, 8.dp))
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress)
        )
    }
}

@Composable
private fun getStripeBrush(color: Color, width: Dp): Brush {
    val density = LocalDensity.current
    // The 8dp stripe width is converted to pixels with the current density. At a density of 2 this
    // gives 16px.
    val widthPx = remember { mutableFloatStateOf(with(density) { width.toPx() }) }
    // Gradient end point along a 30 degree line
    val endX by remember { derivedStateOf { cos((PI / 6).toFloat()) * widthPx.floatValue * 2 } }
    // The gradient vector is twice the stripe width long. With 16px, endX is about 27.7 and endY
    // is 16, so the vector is 32px long.
    val endY by remember { derivedStateOf { sin((PI / 6).toFloat()) * widthPx.floatValue * 2 } }
    val span by remember { derivedStateOf { 2 * widthPx.floatValue } }
    // gap always works out to 0.5, because it is the width divided by twice the width. Both stops
    // therefore sit at the middle of the gradient.
    val gap by remember { derivedStateOf { widthPx.floatValue / span } }
    // Two stops at the same position make a hard edge, transparent in the first half and the
    // stripe color in the second. Repeated tiling repeats this 2x-width pattern, so bands one
    // stripe width thick alternate across the 30 degree direction.
    return Brush.linearGradient(
        gap to Color.Transparent,
        gap to color,
        start = Offset(0f, 0f),
        end = Offset(endX, endY),
        tileMode = TileMode.Repeated
    )
}
