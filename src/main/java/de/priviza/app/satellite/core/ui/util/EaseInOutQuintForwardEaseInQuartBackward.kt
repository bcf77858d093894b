/*
 * Compose Easing whose first half stretches easeInOutQuint up toward 1 and whose second half
 * subtracts easeInQuart of the raw fraction to descend.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.animation.core.Easing

class EaseInOutQuintForwardEaseInQuartBackward : Easing {
    override fun transform(fraction: Float): Float {
        // Easing when forwarding from 0 to 1 (progressing):
        if (fraction < 0.5f) {
            return easeInOutQuint(fraction * 2)
        } else {
            // Backward easing.
            return 1 - easeInQuart(fraction)
        }
    }
}
