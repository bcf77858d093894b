/*
 * Plays expanding, fading ripple views inside a FrameLayout, configured from styled attributes
 * read once at construction. placeRipple builds amount ripples, each a new child FrameLayout with
 * the configured drawable as background, and starts them together with staggered delays. Depending
 * on animateBounds, a ripple grows either through scaleX/scaleY or through animated width and
 * height values passed to separate update listeners.
 */
package de.priviza.app.satellite.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.priviza.app.satellite.R

class RippleLayer(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    var animDuration: Long = 0
    var alphaDuration: Long = 0
    var amount: Int = 0
    var delay: Int = 0
    var animateBounds: Boolean = false
    var targetScale: Float = 0.toFloat()
    var fromAlpha: Float = 0.toFloat()
    var toAlpha: Float = 0.toFloat()
    var drawable: Int = 0

    init {
        // attribute indices into R.styleable.RippleLayer
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RippleLayer, 0, 0)
        try {
            animDuration = a.getInteger(5, 600).toLong()
            // Defaults to animDuration, so without its own attribute the fade lasts as long as the
            // growth.
            alphaDuration =
                    a.getInteger(0, animDuration!!.toInt()).toLong()
            delay = a.getInteger(3, 300)
            amount = a.getInteger(1, 2)
            targetScale = a.getFloat(7, 1.4f)
            drawable = a.getResourceId(4, R.drawable.dial_ripple)
            fromAlpha = a.getFloat(6, 1f)
            toAlpha = a.getFloat(8, 0f)
            animateBounds = a.getBoolean(2, false)
        } finally {
            a.recycle()
        }
    }

    fun placeRipple(x: Int, y: Int, width: Int, height: Int) {
        val ripples = ArrayList<Animator>()
        // Staggered start: with the defaults amount 2 and delay 300, the second ripple starts 300
        // ms after the first.
        for (i in 0 until amount) {
            val aSet: AnimatorSet = if (animateBounds) {
                animateBounds(width, height, x, y, i * delay.toLong())
            } else {
                animateScale(width, height, x, y, i * delay.toLong())
            }
            ripples.add(aSet)
        }
        val anim = AnimatorSet()
        // All sets start at once; the stagger comes only from each set's own startDelay.
        anim.playTogether(ripples)
        anim.start()
    }

    private fun addRipple(
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        alpha: Float
    ): FrameLayout {
        val layout = FrameLayout(context)
        val params = LayoutParams(width, height)

        var left = x
        var top = y

        // In bounds mode x, y is the centre: width 100 at x 200 gives leftMargin 150; otherwise x,
        // y is the top-left corner.
        if (animateBounds) {
            left -= (width / 2.toDouble()).toInt()
            top -= (height / 2.toDouble()).toInt()
        }

        params.leftMargin = left
        params.topMargin = top

        val draw = ContextCompat.getDrawable(context, drawable)
        draw?.setBounds(left, top, width, height)
        layout.background = draw

        layout.alpha = alpha
        addView(layout, params)
        return layout
    }

    private fun animateScale(
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        s: Long
    ): AnimatorSet {
        val aSet = AnimatorSet()
        val rippleLayout = addRipple(width, height, x, y, fromAlpha)

        val scaleX = ObjectAnimator.ofFloat(rippleLayout, "scaleX", 1f, targetScale)
        val scaleY = ObjectAnimator.ofFloat(rippleLayout, "scaleY", 1f, targetScale)
        val alpha = ObjectAnimator.ofFloat(rippleLayout, "alpha", fromAlpha, toAlpha)
        scaleX.duration = animDuration
        scaleY.duration = animDuration
        alpha.duration = alphaDuration
        scaleX.setAutoCancel(true)
        scaleY.setAutoCancel(true)
        alpha.setAutoCancel(true)
        // When both alpha ends are equal the fade animator is left out and only the two scale
        // animators run.
        if (fromAlpha == toAlpha) {
            aSet.playTogether(scaleX, scaleY)
        } else {
            aSet.playTogether(scaleX, scaleY, alpha)
        }
        // An AnimatorSet's interpolator is applied to each of its child animators.
        aSet.interpolator = AccelerateDecelerateInterpolator()
        aSet.startDelay = s

        // Only scaleY gets the listener, so its callbacks fire once per ripple rather than once
        // per axis.
        scaleY.addListener(RippleScaleListener(this, width, height, x, y, s))

        return aSet
    }

    private fun animateBounds(
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        s: Long
    ): AnimatorSet {
        val aSet = AnimatorSet()
        val rippleLayout = addRipple(width, height, x, y, fromAlpha)
        val mX = width.toFloat()
        val mY = height.toFloat()
        val actualScale = targetScale
        // Final size is start size times targetScale: 100 px with the default 1.4 grows to 140,
        // truncated by toInt.
        val w = ValueAnimator.ofInt(width, (mX * actualScale).toInt())
        // Half the start width goes to the listener with the ripple view, this layer and the
        // original geometry; the height listener gets the vertical counterpart.
        w.addUpdateListener(RippleWidthListener(rippleLayout, mX / 2f, this, width, height, x,
                                                y, s))
        val h = ValueAnimator.ofInt(height, (mY * actualScale).toInt())
        h.addUpdateListener(RippleHeightListener(rippleLayout, mY / 2f, this, width, height,
                                                 x, y, s))
        val alpha = ObjectAnimator.ofFloat(rippleLayout, "alpha", fromAlpha, toAlpha)
        val dur = animDuration
        w.duration = dur
        h.duration = dur
        alpha.duration = alphaDuration
        if (fromAlpha == toAlpha) {
            aSet.playTogether(w, h)
        } else {
            aSet.playTogether(w, h, alpha)
        }
        aSet.interpolator = AccelerateDecelerateInterpolator()
        aSet.startDelay = s

        // Unlike scale mode, the listener is attached to the whole set rather than one animator.
        aSet.addListener(
            RippleAnimatorListener(rippleLayout, this, width, height, x, y, s)
        )

        return aSet
    }

    companion object
}
