/*
 * A LinearLayout that inflates a dot layout and fades one child's alpha in and out using a single
 * ValueAnimator. Callers start the pulse with initPulseAnimator and stop it with stopDotAnimation.
 * Detaching from the window also stops it, so the infinitely repeating animator does not keep
 * updating a view that is gone.
 */
package de.priviza.app.satellite.ui.profile

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import pelveza.setDuration
import de.priviza.app.satellite.databinding.ViewDotPulseAnimationBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DotPulseAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding =
        ViewDotPulseAnimationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created once per view. initPulseAnimator reconfigures and restarts this same instance, and
     * stopDotAnimation ends it, so no second animator ever runs for the dot.
     */
    private var pulseDotAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Pulses the dot's alpha from 0 to 1 and back, 750 ms each way, with no end until stopped.
     * Each call replaces the update listener of the previous one.
     */
    fun initPulseAnimator() {
        pulseDotAnimator.removeAllUpdateListeners()
        pulseDotAnimator.addUpdateListener { animator ->
            binding.activePulseAnimation.alpha = animator.animatedValue as Float
        }
        pulseDotAnimator.interpolator = LinearInterpolator()
        pulseDotAnimator.setDuration(750.toDuration(DurationUnit.MILLISECONDS))
        pulseDotAnimator.repeatCount = ValueAnimator.INFINITE
        pulseDotAnimator.repeatMode = ValueAnimator.REVERSE
        pulseDotAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDotAnimation()
    }

    fun stopDotAnimation() {
        // end() is called before the listeners are removed, so the update listener still applies
        // the animator's final value to the dot's alpha. Update listeners need their own removal
        // call because removeAllListeners leaves them in place.
        pulseDotAnimator.end()
        pulseDotAnimator.removeAllListeners()
        pulseDotAnimator.removeAllUpdateListeners()
    }
}
