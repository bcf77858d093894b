package de.priviza.app.satellite.core.ui.components.haptic

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Confirms a completed action with the device's confirm vibration. Before Android 11, which has
 * no confirm feedback, the key press feedback is played instead.
 */
fun playHapticFeedbackConfirm(view: View) {
    val feedbackConstant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        HapticFeedbackConstants.CONFIRM
    } else {
        HapticFeedbackConstants.VIRTUAL_KEY
    }
    view.performHapticFeedback(feedbackConstant)
}
