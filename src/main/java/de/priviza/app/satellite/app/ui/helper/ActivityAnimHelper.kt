/*
 * Applies an activity open or close animation. On API 34 and above it uses
 * overrideActivityTransition with the matching transition type; on older versions it falls back to
 * overridePendingTransition.
 */
package de.priviza.app.satellite.app.ui.helper

import android.app.Activity
import android.os.Build

fun Activity.overrideCloseTransition(enterAnim: Int, exitAnim: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            enterAnim,
            exitAnim,
        )
    } else {
        // Older path: the call affects the transition of the startActivity or finish that was just
        // made, so it must follow that call.
        overridePendingTransition(enterAnim, exitAnim)
    }
}

fun Activity.overrideOpenTransition(enterAnim: Int, exitAnim: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            enterAnim,
            exitAnim,
        )
    } else {
        overridePendingTransition(enterAnim, exitAnim)
    }
}
