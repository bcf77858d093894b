/*
 * A vertical layout that inflates a Lottie animation view and a replacement image view and
 * configures them from XML attributes. The constructor reads the attributes once and shows either
 * the image or the animation, optionally loading and starting the animation. After that, the
 * public properties and methods pass straight through to the inner animation view. A positive loop
 * point also attaches a LottieLooper to that view.
 */
package de.priviza.app.satellite.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieDrawable
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewDynamicLottieContainerBinding
import de.priviza.app.satellite.ui.animation.LottieLooper

/**
 * A view that contains a Lottie Animation View and can be configured in the xml layout.
 *
 * The animation-getters and setters are forwarded to the internal LottieAnimationView.
 *
 * Also allows to show a drawable instead of the animation itself.
 */
internal class DynamicLottieContainerView
/**
 * Generates the Java constructor overloads, including the two-argument one that layout inflation
 * calls.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    // Inflated and attached to this layout before init runs, because the property setters below
    // reach into its views.
    private val binding: ViewDynamicLottieContainerBinding =
        ViewDynamicLottieContainerBinding.inflate(LayoutInflater.from(context), this, true)
    // Has no initializer, so init must assign it on every path.
    private var autoPlay: Boolean
    private var loopPoint: Int? = null
        // Only a positive value creates a LottieLooper; the attribute default of 0 leaves none.
        private set(value) {
            field = value
            if (value != null && value > 0) lottieLooper = LottieLooper(binding.animationView, value)
        }
    private var lottieLooper: LottieLooper? = null
    
    // variables used to configure the view in the layout
    private var alwaysUseAnimation: Boolean = false
    private var alwaysUseImage: Boolean = false
    private var replacementImage: Drawable?
        get() = binding.replacementImageView.drawable
        set(value) {
            // A null drawable is ignored, so a missing attribute keeps whatever the layout already
            // set.
            value?.let { binding.replacementImageView.setImageDrawable(value) }
        }

    init {
        orientation = VERTICAL
        // When built from code without attributes, nothing is configured and both child views keep
        // their layout visibility.
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicLottieContainerView, 0, 0)
            loopPoint = typedArray.getInteger(R.styleable.DynamicLottieContainerView_loop_point, 0)
            // These apply calls go through the forwarding property setters below, so the values
            // land on the animation view; repeat count defaults to infinite.
            apply { repeatCount = typedArray.getInteger(R.styleable.DynamicLottieContainerView_repeat_count, LottieDrawable.INFINITE) }
            apply { enableMergePathsForKitKatAndAbove = typedArray.getBoolean(R.styleable.DynamicLottieContainerView_enableMergePathsForKitKatAndAbove, true) }
            replacementImage = typedArray.getDrawable(R.styleable.DynamicLottieContainerView_replacement_image)
            alwaysUseAnimation = typedArray.getBoolean(R.styleable.DynamicLottieContainerView_always_use_animation, false)
            alwaysUseImage = typedArray.getBoolean(R.styleable.DynamicLottieContainerView_always_use_image, false)
            autoPlay = typedArray.getBoolean(R.styleable.DynamicLottieContainerView_auto_play, true)

            val animation = typedArray.getResourceId(R.styleable.DynamicLottieContainerView_animation, 0)

            // alwaysUseImage decides on its own which child is shown, and it also skips loading
            // and auto-playing the animation.
            if (alwaysUseImage) {
                binding.animationView.isGone = true
                binding.replacementImageView.isVisible = true
            } else {
                binding.replacementImageView.isGone = true
                binding.animationView.isVisible = true
                // A resource id of 0 means the attribute is absent, so no animation is loaded.
                if (animation != 0) {
                    setAnimation(animation)
                }

                if (autoPlay) {
                    playAnimation()
                }
            }

            // Recycled after the last read, so the typed array must not be used after this point.
            typedArray.recycle()
        }
        autoPlay = true
    }

    /**
     * Adds an animation update listener.
     */
    fun addAnimatorUpdateListener(onUpdateListener: ValueAnimator.AnimatorUpdateListener) {
        binding.animationView.addAnimatorUpdateListener(onUpdateListener)
    }

    /**
     * Cancels the current animation if one is running.
     */
    fun cancelAnimation() {
        // Only cancels while the animation is running; otherwise the call does nothing.
        if (binding.animationView.isAnimating) binding.animationView.cancelAnimation()
    }

    var enableMergePathsForKitKatAndAbove: Boolean
        get() = binding.animationView.isMergePathsEnabledForKitKatAndAbove
        set(value) {
            binding.animationView.enableMergePathsForKitKatAndAbove(value)
        }

    // Like the properties around it, this holds no state of its own and reads and writes the inner
    // view's current value.
    var frame: Int
        get() = binding.animationView.frame
        set(value) { binding.animationView.frame = value }

    var repeatCount: Int
        get() = binding.animationView.repeatCount
        set(value) { binding.animationView.repeatCount = value }

    var repeatMode: Int
        get() = binding.animationView.repeatMode
        set(value) { binding.animationView.repeatMode = value }

    fun playAnimation() { binding.animationView.playAnimation() }
    // Replaces the loaded animation without starting it; callers follow with playAnimation, as
    // init does.
    fun setAnimation(animation: Int) {
        binding.animationView.clearAnimation()
        binding.animationView.setAnimation(animation)
    }
}
