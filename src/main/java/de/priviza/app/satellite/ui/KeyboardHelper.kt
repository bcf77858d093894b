/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding uses the view's window token
 * at once, while showing is posted 100 ms later on the main thread.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.os.postDelayed

import kotlin.time.Duration.Companion.milliseconds

fun collapseKeyboard(context: Context, viewWhichStartRequest: View) {
    val inputMethodSystemService =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    inputMethodSystemService.hideSoftInputFromWindow(viewWhichStartRequest.windowToken, 0)
}

fun showKeyboard(context: Context, linkedView: View) {
    // The request runs on the main looper whatever thread calls this, and only after work already
    // queued there, such as a focus change requested just before.
    Handler(Looper.getMainLooper()).postDelayed(100.milliseconds.inWholeMilliseconds) {
        val inputMethodSystemService =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodSystemService.showSoftInput(linkedView, InputMethodManager.SHOW_FORCED)
    }
}
