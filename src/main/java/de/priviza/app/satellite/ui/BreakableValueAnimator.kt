/*
 * Stops a repeating ValueAnimator cleanly at a cycle boundary. endOnNextRepeat sets a flag, one
 * listener ends the animator at the next repeat while the flag is set, and a second listener
 * clears the flag whenever the animation ends, so the next run repeats normally.
 */
package de.priviza.app.satellite.ui

import android.animation.Animator
import android.animation.ValueAnimator

/**
 * a [ValueAnimator] that can be stopped at the end of its current cycle by calling
 * [endOnNextRepeat].
 */
internal class BreakableValueAnimator: ValueAnimator() {
    /**
     * Cancel also reaches onAnimationEnd, so the flag is reset however the run stops.
     */
    private var forceBreak = false

    /**
     * If called while no animation is running, the flag stays set, and the next run stops at its
     * first repeat.
     */
    fun endOnNextRepeat() {
        forceBreak = true
    }

    init {
        addListener(object : AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {
                if (forceBreak) {
                    // end() jumps to the final value and fires onAnimationEnd, where the second
                    // listener clears the flag.
                    end()
                }
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}
        })

        addListener(object : AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                forceBreak = false
            }
        })
    }

    companion object {
        /**
         * Works like ValueAnimator.ofFloat but returns this subclass, so endOnNextRepeat is
         * available on the result.
         */
        fun ofFloat(vararg values: Float) = BreakableValueAnimator().apply {
            setFloatValues(*values)
        }
    }
}
