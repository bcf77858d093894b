/*
 * Activity extensions that each add one window flag, to show over the lock screen, dismiss the
 * keyguard, turn the screen on or keep it on. None of them clear a flag.
 */
package de.priviza.app.satellite.util

import android.app.Activity
import android.view.WindowManager

fun Activity.showWhenLocked() {
    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
}

fun Activity.dismissKeyguard() {
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
}

fun Activity.turnScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
}

fun Activity.keepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
