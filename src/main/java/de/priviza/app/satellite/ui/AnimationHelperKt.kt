/*
 * Holds the shared animation durations, a helper that configures and starts a ValueAnimator in one
 * call, and a clamped cubic ease-in curve.
 */
@file:JvmName("AnimationHelperKt")

package de.priviza.app.satellite.ui

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import pelveza.setDuration
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Private, so only this file's helper uses it, as its default duration.
 */
private val DEFAULT_ANIMATION_DURATION = 1600.milliseconds
val HIGHLIGHT_BUTTON_ANIMATION_DURATION = 333.milliseconds
val BOUNCE_RECORD_BUTTON_ANIMATION_DURATION = 500.milliseconds
val BUTTON_TRANSFORM_ANIMATION_DURATION = 600.milliseconds
val FADE_IN_BUTTON_ANIMATION_DURATION = 750.milliseconds
val HINT_ANIMATION_DURATION = 450.milliseconds
val HINT_ANIMATION_DELAY = 250.milliseconds
val HINT_DISPLAY_DURATION = 2500.milliseconds

/**
 * With all defaults, the animator runs once for 1600 ms with an accelerate factor of 1.5. The
 * duration is a kotlin Duration, passed through the imported setDuration extension.
 */
fun ValueAnimator.configureAndStartAnimation(
    repeatCount: Int = 0,
    repeatMode: Int = ValueAnimator.RESTART,
    interpolator: BaseInterpolator = AccelerateInterpolator(1.5f),
    duration: Duration = DEFAULT_ANIMATION_DURATION
) {
    setRepeatCount(repeatCount)
    setRepeatMode(repeatMode)
    setInterpolator(interpolator)
    setDuration(duration)
    // Started only after every setting is applied, so the first run already uses them.
    start()
}

/**
 * Input is clamped to 0..1 and then cubed, so 0.5 gives 0.125, 2 gives 1 and -1 gives 0.
 */
fun easeInCubic(value: Float): Float {
    if (value <= 0f) {
        return 0f
    } else if (value >= 1f) {
        return 1f
    }

    return value * value * value
}
