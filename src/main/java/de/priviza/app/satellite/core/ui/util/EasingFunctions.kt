/*
 * Plain easing curves over a 0 to 1 input, used by the two composite Easing classes and exposed as
 * the EaseInOutSin Easing; the quad, quart, quint and sine variants clamp input to 0 and 1, while
 * easeInBack and easeOutBounce do not.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.animation.core.Easing
import kotlin.math.PI
import kotlin.math.sin

val EaseInOutSin = Easing { easeInOutSin(it) }
private val easeInOutQuintForwardEaseInQuartBackward = EaseInOutQuintForwardEaseInQuartBackward()
private val easeInBackForwardEaseOutBounceBackward = EaseInBackForwardEaseOutBounceBackward()

fun easeInBack(x: Float): Float {
    val overshoot = 1.70158f
    val overshootFactor = overshoot + 1

    // The cubic minus quadratic term dips below zero early, e.g. x = 0.2 gives about 0.0216 minus
    // 0.0681, roughly -0.047, before reaching 1 at x = 1.
    return overshootFactor * x * x * x - overshoot * x * x
}

fun easeOutBounce(x: Float): Float {
    val bounceFactor = 7.5625f
    val bounceDivisor = 2.75f

    // Four parabolic arcs split at 1, 2 and 2.5 over 2.75, each later arc offset higher, and x = 1
    // lands on 0.984375 plus 0.015625, exactly 1.
    return when {
        x < 1 / bounceDivisor -> {
            bounceFactor * x * x
        }
        x < 2 / bounceDivisor -> {
            bounceFactor * (x - 1.5f / bounceDivisor).let { it * it } + 0.75f
        }
        x < 2.5 / bounceDivisor -> {
            bounceFactor * (x - 2.25f / bounceDivisor).let { it * it } + 0.9375f
        }
        else -> {
            bounceFactor * (x - 2.625f / bounceDivisor).let { it * it } + 0.984375f
        }
    }
}

fun easeOutQuad(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    return (-value * (value - 2))
}

fun easeOutQuart(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    return 1 - (value - 1).let { it * it * it * it }
}

fun easeInQuart(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    return value * value * value * value
}

fun easeInOutQuint(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    if (value < 0.5f) {
        return 16 * value * value * value * value * value
    } else {
        return (value - 1).let { 1 + 16 * it * it * it * it * it }
    }
}

fun easeInOutQuad(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    if (value < 0.5f) {
        return 2 * value * value
    } else {
        return (value - 1).let { 1 - 2 * it * it }
    }
}

fun easeInOutSin(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    // Shifts the sine by a quarter period so that value 0 maps to 0, 0.5 to 0.5 and 1 to 1.
    return (1f + sin(value * PI.toFloat() - PI.toFloat() / 2)) / 2f
}
