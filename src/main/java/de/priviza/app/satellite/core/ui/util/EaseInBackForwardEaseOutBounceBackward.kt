/*
 * Compose Easing that plays easeInBack over the first half of the fraction and then runs
 * easeOutBounce downwards, so the value rises and falls back.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.animation.core.Easing

class EaseInBackForwardEaseOutBounceBackward : Easing {
    override fun transform(fraction: Float): Float {
        // Easing when forwarding from 0 to 1 (progressing):
        if (fraction < 0.5f) {
            return easeInBack(fraction * 2)
        } else {
            // Backward easing.
            return 1 - easeOutBounce((fraction - 0.5f) * 2)
        }
    }
}
