/*
 * Wraps a SeekBar with four stops in a ConstraintLayout and places an animated hint image over the
 * current stop. Stops map to SeekBar progress in thousands, via the companion functions and
 * SliderState. At construction the side padding is set from the layout attribute. That padding
 * becomes offSetStart and offSetEnd, which updateHintAnimationHorizontalBias uses to find the
 * hint's position. The hint moves only on construction and on setSliderProgress, not on user
 * drags. Its looping animation is driven by the animationStopped flag, which
 * startSliderHintAnimation clears and stopSliderHintAnimation sets.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSliderBinding
import de.priviza.app.satellite.util.convertDpToPixel

class Slider @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: ViewSliderBinding =
    ViewSliderBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )

  /**
   * Nullable because create can return null; every use goes through a safe call, so the hint just
   * stays blank then.
   */
  private val sliderHintAnimationRef: AnimatedVectorDrawableCompat? =
    AnimatedVectorDrawableCompat.create(context, R.drawable.slider_hint_whobble)

  private var animationStopped = true
  private var usePercentagePadding = true

  private var offSetStart = 0
  private var offSetEnd = 0

  init {
    if (attrs != null) {
      val attributes = context.obtainStyledAttributes(attrs, R.styleable.Slider, 0, 0)
      usePercentagePadding =
        attributes.getBoolean(R.styleable.Slider_usePercentageBasedPadding, true)
      attributes.recycle()
    }

    if (usePercentagePadding) {
      // Percentage mode uses 8% of the full display width on each side, e.g. 1080 px gives 86.4,
      // truncated to 86.
      val padding = 0.08 * Resources.getSystem().displayMetrics.widthPixels
      binding.rawSlider.setPadding(
        padding.toInt(),
        binding.rawSlider.paddingTop,
        padding.toInt(),
        binding.rawSlider.paddingBottom
      )
      offSetStart = padding.toInt()
      offSetEnd = padding.toInt()
    } else {
      // Otherwise the layout's own start/end padding is moved onto the SeekBar and cleared here,
      // so it is not applied twice.
      offSetStart = paddingStart
      offSetEnd = paddingEnd
      binding.rawSlider.setPadding(
        paddingStart,
        binding.rawSlider.paddingTop,
        paddingEnd,
        binding.rawSlider.paddingBottom
      )
      this.setPadding(
        0,
        this.paddingTop,
        0,
        this.paddingBottom
      )
    }

    updateHintAnimationHorizontalBias(progressToSliderState(binding.rawSlider.progress))
  }

  private fun updateHintAnimationHorizontalBias(state: SliderState) {
    val lp = binding.hintAnimation.layoutParams as? LayoutParams
    lp?.let {
      val screenWidth = Resources.getSystem().displayMetrics.widthPixels
      // Track width is screen width minus both offsets; e.g. 1080 px with offsets of 86 gives 908,
      // so ONE sits at 908 × 0.3333 + 86 ≈ 388, less convertDpToPixel(16f).
      lp.marginStart = when (state) {
        SliderState.ZERO -> ((offSetStart - context.convertDpToPixel(16f)).toInt())
        SliderState.ONE -> ((screenWidth - offSetStart - offSetEnd) * 0.3333 + offSetStart - context.convertDpToPixel(16f)).toInt()
        SliderState.TWO -> ((screenWidth - offSetStart - offSetEnd) * 0.6666 + offSetStart - context.convertDpToPixel(16f)).toInt()
        SliderState.THREE -> ((screenWidth - offSetEnd).toFloat() - context.convertDpToPixel(16f)).toInt()
      }
      binding.hintAnimation.layoutParams = lp
    }
  }

  fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
    binding.rawSlider.setOnSeekBarChangeListener(listener)
  }

  fun setSliderProgress(state: SliderState) {
    val progress = sliderStateToProgress(state)
    // A stop whose progress exceeds the SeekBar max is ignored entirely, and the hint is not moved
    // either.
    if (progress in 0..binding.rawSlider.max) {
      binding.rawSlider.progress = progress
      updateHintAnimationHorizontalBias(state)
    }
  }

  fun startSliderHintAnimation() {
    animationStopped = false

    binding.hintAnimation.visibility = VISIBLE
    binding.hintAnimation.setImageDrawable(sliderHintAnimationRef)
    sliderHintAnimationRef?.start()
    // Old callbacks are cleared before registering, so repeated starts do not stack restart
    // callbacks.
    sliderHintAnimationRef?.clearAnimationCallbacks()
    sliderHintAnimationRef?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
      override fun onAnimationEnd(drawable: Drawable) {
        super.onAnimationEnd(drawable)
        // Restarts on every end while not stopped, which makes the one-shot drawable loop.
        if (!animationStopped) {
          sliderHintAnimationRef?.start()
        }
      }
    })
  }

  fun stopSliderHintAnimation() {
    // The flag is set before stop() so an end callback fired by stopping does not restart the
    // animation.
    animationStopped = true

    binding.hintAnimation.visibility = GONE
    sliderHintAnimationRef?.stop()
  }

  companion object {
    fun progressToSliderState(progress: Int): SliderState {
      // Rounds to the nearest thousand: below 500 is ZERO, 1499 is ONE, and 2500 or more is THREE.
      return when (progress) {
        in Int.MIN_VALUE until 1 -> SliderState.ZERO
        in 1..499 -> SliderState.ZERO
        in 500..1499 -> SliderState.ONE
        in 1500..2499 -> SliderState.TWO
        else -> SliderState.THREE
      }
    }

    fun sliderStateToProgress(state: SliderState): Int {
      // Inverse of progressToSliderState: e.g. TWO gives 2000.
      return state.type * 1000
    }
  }
}
