/*
 * Icon toggle with a label whose active state is the background circle's activated flag and whose
 * label colour follows it. Attributes set the start state and text. Every click through
 * setClickListener runs the caller's listener, then a short scale-up-and-back animation. Clicking
 * does not flip the state; callers use toggle().
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import pelveza.setDuration
import androidx.constraintlayout.widget.ConstraintLayout
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewToogleIconWithTextBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ToggleIconWithText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
  defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

  private val binding: ViewToogleIconWithTextBinding =
    ViewToogleIconWithTextBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )

  /**
   * The getter reads the circle's activated flag, so the stored field is written but never read.
   */
  var isActive: Boolean = false
    set(value) {
      binding.backgroundCircle.isActivated = value
      if (value) {
        // Active and inactive states use different label colours, set in step with the activated
        // flag.
        binding.toggleTextView.setTextColor(context.getColor(R.color.icon_active_line))
      } else {
        binding.toggleTextView.setTextColor(context.getColor(R.color.icon_inactive_line))
      }
      field = value
    }
    get() {
      return binding.backgroundCircle.isActivated
    }

  var toggleText: String = ""
    set(value) {
      binding.toggleTextView.text = value
      field = value
    }
    get() {
      return binding.toggleTextView.text.toString()
    }

  init {
    if (attrs != null) {
      val attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleIconWithText, 0, 0)
      val isActive = attributes.getBoolean(R.styleable.ToggleIconWithText_isActive, false)
      // A missing toggleText attribute shows "..."; without any attributes the label stays empty.
      val toggleText = attributes.getString(R.styleable.ToggleIconWithText_toggleText) ?: "..."
      this.isActive = isActive
      this.toggleText = toggleText
      attributes.recycle()
    }

    // Installs a no-op listener so clicks animate even before a caller sets its own.
    setClickListener { }
  }

  private fun animationClick() {
    // Grows to 1.2× with an 80 ms Duration, then the end action shrinks back to 1.0× with another
    // 80 ms.
    this
      .animate()
      .scaleX(1.2f)
      .scaleY(1.2f)
      .setDuration(80.toDuration(DurationUnit.MILLISECONDS))
      .setInterpolator(AccelerateInterpolator())
      .withEndAction {
        this
          .animate()
          .scaleX(1.0f)
          .scaleY(1.0f)
          .setDuration(80.toDuration(DurationUnit.MILLISECONDS))
          .setInterpolator(AccelerateInterpolator())
          .start()
      }
      .start()
  }

  fun setClickListener(clickListener: OnClickListener) {
    // Replaces any earlier listener; the caller's callback runs before the bounce animation
    // starts.
    this.setOnClickListener { v ->
      clickListener.onClick(v)
      animationClick()
    }
  }

  fun toggle() {
    // Goes through the isActive setter, so the label colour changes along with the circle.
    isActive = !isActive
  }
}
