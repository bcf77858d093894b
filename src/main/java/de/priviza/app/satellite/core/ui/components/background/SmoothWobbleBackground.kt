package de.priviza.app.satellite.core.ui.components.background

import android.annotation.SuppressLint

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.EaseInOutSin

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Each list needs at least five entries, because buildMoveAnimation reads indices 0 to 4 and
 * throws on a shorter list. Index 0 is the resting position that starts and ends every cycle.
 */
val PinksMoveFactorsForXDimension: ImmutableList<Float> = listOf(0.9f, 0.0f, -0.5f, -1.25f, -1f).toImmutableList()
val PinksMoveFactorsForYDimension: ImmutableList<Float> = listOf(-0.5f, -1.5f, -1.25f, -1.5f, -1.75f).toImmutableList()
val YellowMoveFactorsForXDimension: ImmutableList<Float> = listOf(0.5f, 0.0f, 0.75f, 0.5f, 0.6f).toImmutableList()
val YellowMoveFactorsForYDimension: ImmutableList<Float> = listOf(-0.2f, 0.0f, 0.3f, -0.4f, -0.5f).toImmutableList()
val IceBlueMoveFactorsForXDimension: ImmutableList<Float> = listOf(0.25f, 0.5f, 0.333f, 0.2f, 0.4f).toImmutableList()
val IceBLueMoveFactorsForYDimension: ImmutableList<Float> = listOf(0.4f, -0.25f, -1f, -0.5f, 0.0f).toImmutableList()

/**
 * The surface with the wobbling shapes on top; the shapes size themselves from the constraints
 * scope.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun SmoothWobbleBackground(modifier: Modifier = Modifier) {
    // The layer always fills the parent. The caller's modifier is chained after the fill.
    BoxWithConstraints(modifier = Modifier.fillMaxSize().then(modifier)) {
        Box(modifier = Modifier.fillMaxSize().background(Cozy.color.surface))
        ComposableSingletonsSmoothWobbleBackgroundKt.wobbleShapes(this)
    }
}

/**
 * Creates a non-trivial smooth wobble infinite transition for one side of the background
 *
 * The value moves in 5 steps, each step being [moveFactor] times one of the [animationFactors],
 * and returns to the first one at the end of each cycle.
 *
 * @param moveFactor the distance each of the [animationFactors] gets multiplied with
 * @param animationFactors the five factors of the keyframes, the first one being the resting position
 * @param initialOffset delay before the animation starts, used to further differentiate movement of the background layers
 */
@Composable
fun buildMoveAnimation(
    moveFactor: Dp,
    animationFactors: ImmutableList<Float>,
    initialOffset: Int = 0,
): State<Dp> {
    val offset0 = animationFactors[0] * moveFactor // resting position
    // Each of the five steps lasts 3000 ms, giving a 15000 ms cycle with keyframes at 0, 3000,
    // 6000, 9000, 12000 and 15000 ms.
    val animationSpeed = 3000
    val keyframesSpec = keyframes {
        // The delay is part of the repeated keyframes spec, so every cycle starts with it.
        delayMillis = initialOffset
        durationMillis = animationSpeed * 5
        // The cycle starts at offset0 and also ends there (see the last keyframe), so
        // RepeatMode.Restart loops without a jump.
        offset0 at 0
        (animationFactors[1] * moveFactor) at (durationMillis * 0.2f).toInt() using EaseInOutSin
        (animationFactors[2] * moveFactor) at (durationMillis * 0.4f).toInt() using EaseInOutSin
        (animationFactors[3] * moveFactor) at (durationMillis * 0.6f).toInt() using EaseInOutSin
        (moveFactor * animationFactors[4]) at (durationMillis * 0.8f).toInt() using EaseInOutSin
        offset0 at durationMillis
    }
    val infiniteTransition = rememberInfiniteTransition("SmoothWobbleBackgroundInfiniteTransition")

    // Initial and target values are both offset0 to match the first and last keyframes.
    return infiniteTransition.animateValue(
        initialValue = offset0,
        targetValue = offset0,
        typeConverter = Dp.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = keyframesSpec,
            repeatMode = RepeatMode.Restart,
        ),
        label = "smoothWobbleBackgroundPinksAnimatedValue",
    )
}
