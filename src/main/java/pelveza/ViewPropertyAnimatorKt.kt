package pelveza

import android.view.ViewPropertyAnimator
import kotlin.time.Duration

/**
 * Additional version of [ViewPropertyAnimator.setDuration] that accepts a duration.
 *
 * @param[duration] The length of the animation in milliseconds (or converted to milliseconds).
 */
fun ViewPropertyAnimator.setDuration(duration: Duration): ViewPropertyAnimator = setDuration(duration.inWholeMilliseconds)

/**
 * Additional version of [ViewPropertyAnimator.setStartDelay] that accepts a duration.
 *
 * @param[duration] The amount of time, in milliseconds (or converted to milliseconds), to delay
 * starting the animation after [ViewPropertyAnimator.start] is called.
 */
fun ViewPropertyAnimator.setStartDelay(duration: Duration): ViewPropertyAnimator = setStartDelay(duration.inWholeMilliseconds)
