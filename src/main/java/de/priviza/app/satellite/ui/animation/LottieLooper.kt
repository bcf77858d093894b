/*
 * Makes a Lottie animation play from its start and then keep its playback inside the span from a
 * threshold frame to an end frame. The constructor with arguments registers a composition-loaded
 * listener. When the composition loads, that listener resolves the end frame and attaches a
 * frame-update listener. Once playback reaches the threshold, the update listener narrows the
 * view's min and max frame. Each listener removes itself after it acts.
 */
package de.priviza.app.satellite.ui.animation

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class LottieLooper {

    private lateinit var onUpdateListener: ValueAnimator.AnimatorUpdateListener
    private lateinit var onLoadedListener: LottieOnCompositionLoadedListener
    /**
     * Holds 0 until the composition loads. A negative constructor argument means the composition's
     * own last frame is used, so -1 with a maxFrame of 120.0 gives 120.
     */
    private var maxFrame: Int = 0

    /**
     * The listeners are left uninitialised, so an instance built this way attaches nothing.
     */
    constructor()

    constructor(
        lottieAnimationView: LottieAnimationView,
        thresholdFrame: Int,
        maxFrame: Int = -1
    ) : this() {
        // Once the threshold frame is reached, playback is limited to [thresholdFrame, maxFrame]
        onUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                if (lottieAnimationView.frame >= thresholdFrame) {
                    // Detaching first means the frame range is narrowed only once.
                    lottieAnimationView.removeUpdateListener(onUpdateListener)

                    lottieAnimationView.setMinAndMaxFrame(thresholdFrame, this@LottieLooper.maxFrame)
                }
            }
        }

        onLoadedListener = LottieOnCompositionLoadedListener { composition: LottieComposition ->
            this.maxFrame = if (maxFrame < 0) lottieAnimationView.maxFrame.toInt() else maxFrame

            lottieAnimationView.addAnimatorUpdateListener(onUpdateListener)
            // Removing the listener keeps a later composition load from attaching a second update
            // listener.
            lottieAnimationView.removeLottieOnCompositionLoadedListener(onLoadedListener)
        }

        lottieAnimationView.addLottieOnCompositionLoadedListener(onLoadedListener)
    }

}
