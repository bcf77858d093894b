/*
 * Draws a three-dot loading indicator in which each dot shrinks to 30% and grows back in an
 * endless loop. Each dot owns a remembered Animatable that a LaunchedEffect starts once, and the
 * dot's Box reads the current value to set its draw scale.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Size is each dot's diameter; at 16dp every dot adds 4dp of padding per side, so the row is about
 * 72dp wide and 24dp tall.
 */
@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
    size: Dp = 16.dp,
    color: Color = Cozy.color.onSurfaceVariant
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (index in 1..3) {
                // remember is positional, so each of the three loop passes keeps its own
                // Animatable across recompositions.
                val scaleAnimation = remember { Animatable(1f) }
                // Keyed on the Animatable, the effect starts once per dot, after 120, 240 and 360
                // ms.
                LaunchedEffect(scaleAnimation) {
                    // Stagger the dots so they pulse one after another
                    delay(120L * index)
                    // The animation runs as a child of the effect's scope, so it is cancelled when
                    // the spinner leaves composition; each cycle from 1 to 0.3 and back takes 1.2
                    // s.
                    launch {
                        scaleAnimation.animateTo(
                            targetValue = 0.3f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 600, easing = LinearEasing),
                                repeatMode = RepeatMode.Reverse
                            )
                        )
                    }
                }
                // Scale comes after size, so it changes only the drawing, and the row does not
                // reflow as the dots shrink.
                Box(
                    modifier = Modifier
                        .padding(size / 4)
                        .size(size)
                        .scale(scaleAnimation.value)
                        .clip(CircleShape)
                        .background(color)
                )
            }
        }
    }
}
