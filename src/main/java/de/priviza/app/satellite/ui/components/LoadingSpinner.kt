/*
 * Draws three round dots in a centered row, each shrinking from full size to 30% and growing back
 * without end, started at staggered times so they pulse in turn. Each dot keeps its own remembered
 * Animatable, whose value feeds that dot's scale modifier on every frame. A LaunchedEffect keyed
 * on that Animatable starts the animation once, when the dot enters composition.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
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
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A loading indicator of three round dots that pulse one after another.
 */
@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
    size: Dp = 16.dp,
    color: Color = Cozy.color.surface1,
) {
    CozyComponentsTheme {
        // The caller's modifier sizes and places only this outer box, and the row of dots is
        // centered inside it.
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // With the default 16 dp size the row is 32 dp high.
            Row(
                modifier = Modifier
                    .padding(0.dp)
                    .wrapContentSize()
                    .height(16.dp + size)
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                (1..3).forEach { index ->
                    val scaleAnimation = remember { Animatable(1f) }

                    // Each dot starts later than the previous one so they pulse in sequence
                    LaunchedEffect(scaleAnimation) {
                        // The index runs from 1 to 3, so the delays are 120, 240 and 360 ms, and
                        // even the first dot waits before it starts.
                        delay(120L * index)

                        // The animation runs in a child of the effect's coroutine scope, so it is
                        // cancelled together with the effect when the dot leaves composition.
                        launch {
                            // An infinite repeatable animation never completes, and reverse mode
                            // takes the value from 1 to 0.3 in 600 ms and back again, so one full
                            // pulse lasts 1200 ms.
                            scaleAnimation.animateTo(
                                targetValue = 0.3f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(durationMillis = 600, easing = LinearEasing),
                                    repeatMode = RepeatMode.Reverse,
                                ),
                            )
                        }
                    }

                    // With the default 16 dp size, the padding adds 4 dp on each side, giving each
                    // dot a 24 dp slot. Scaling only changes how the dot is drawn, so its
                    // neighbors do not move while it shrinks.
                    Box(
                        modifier = Modifier
                            .padding(size / 4)
                            .size(size)
                            .scale(scaleAnimation.value)
                            .clip(CircleShape)
                            .background(color),
                    )
                }
            }
        }
    }
}
