/*
 * Window flag helpers for an activity. Each adds one flag to its window so the screen stays on,
 * turns on, shows over the lock screen or dismisses the keyguard.
 */
package de.priviza.app.satellite.util

import android.app.Activity
import android.view.WindowManager

fun Activity.keepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * The deprecation warning for this flag is suppressed.
 */
@Suppress("DEPRECATION")
fun Activity.turnScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
}

@Suppress("DEPRECATION")
fun Activity.showWhenLocked() {
    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
}

@Suppress("DEPRECATION")
fun Activity.dismissKeyguard() {
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
}
