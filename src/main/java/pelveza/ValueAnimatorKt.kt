package pelveza

import android.animation.ValueAnimator
import kotlin.time.Duration

/**
 * Additional version of [ValueAnimator.setDuration] that accepts a duration.
 *
 * @param[duration] The length of the animation in milliseconds (or converted to milliseconds).
 */
fun ValueAnimator.setDuration(duration: Duration): ValueAnimator = setDuration(duration.inWholeMilliseconds)

/**
 * Additional version of [ValueAnimator.setStartDelay] that accepts a duration.
 *
 * @param[duration] The amount of time, in milliseconds (or converted to milliseconds), to delay
 * starting the animation after [ValueAnimator.start] is called.
 */
fun ValueAnimator.setStartDelay(duration: Duration) {
    // Sub-millisecond parts are truncated, for example 1.9 ms becomes 1 ms, and an infinite
    // duration becomes Long.MAX_VALUE.
    setStartDelay(duration.inWholeMilliseconds)
}
