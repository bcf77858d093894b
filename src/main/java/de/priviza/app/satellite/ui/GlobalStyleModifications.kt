/*
 * Sets the window's system bar colours and its background colour. setBarColors first resets the
 * decor view's UI flags and translucency. It then applies a BarColorScheme to the status bar and
 * then to the navigation bar. Each scheme sets the bar colour from its barColor resource. WHITE
 * and DARK_ON_TRANSPARENT_BACKGROUND also OR a light-bar flag into systemUiVisibility. Because the
 * setters only ever add flags, the reset has to run first, or light-bar flags from an earlier call
 * would stay on.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat

import de.priviza.app.satellite.R

@Suppress("DEPRECATION")
private fun resetStatusAndNavigationColors(window: Window) {
    // Zeroing clears every systemUiVisibility flag on the decor view, not only the light-bar ones,
    // so any other flags set earlier are dropped as well.
    window.decorView.systemUiVisibility = 0
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    // statusBarColor and navigationBarColor are only drawn while this flag is set, which is why it
    // is added before either setter runs.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
}

@Deprecated("We want edge to edge anyway")
fun setBarColors(statusBar: BarColorScheme, navigationBar: BarColorScheme, window: Window, context: Context) {
    resetStatusAndNavigationColors(window)

    // The two setters each OR their own flag into the same systemUiVisibility value, so running
    // one after the other does not undo the first.
    setStatusBarColor(statusBar, window, context)
    setNavigationBarColor(navigationBar, window, context)
}


@Suppress("DEPRECATION")
private fun setNavigationBarColor(barColorScheme: BarColorScheme, window: Window, context: Context) {
    // LIGHT_ON_TRANSPARENT_BACKGROUND and BLACK only set the colour, so after the reset the bar
    // keeps the default (non-light) icon style.
    when(barColorScheme) {
        BarColorScheme.WHITE -> {
            window.navigationBarColor = ContextCompat.getColor(context, barColorScheme.barColor)

            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26 (O), so older devices
            // get the colour but keep the default icon style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        BarColorScheme.LIGHT_ON_TRANSPARENT_BACKGROUND -> {
            window.navigationBarColor = ContextCompat.getColor(context, barColorScheme.barColor)
        }
        BarColorScheme.DARK_ON_TRANSPARENT_BACKGROUND -> {
            window.navigationBarColor = ContextCompat.getColor(context, barColorScheme.barColor)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        BarColorScheme.BLACK -> {
            window.navigationBarColor = ContextCompat.getColor(context, barColorScheme.barColor)
        }
    }
}

@Suppress("DEPRECATION")
private fun setStatusBarColor(barColorScheme: BarColorScheme, window: Window, context: Context) {
    // Uses the same mapping as the navigation bar, but the light status-bar flag is set without a
    // version check.
    when(barColorScheme) {
        BarColorScheme.WHITE -> {
            window.statusBarColor = ContextCompat.getColor(context, barColorScheme.barColor)

            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        BarColorScheme.LIGHT_ON_TRANSPARENT_BACKGROUND -> {
            window.statusBarColor = ContextCompat.getColor(context, barColorScheme.barColor)
        }
        BarColorScheme.DARK_ON_TRANSPARENT_BACKGROUND -> {
            window.statusBarColor = ContextCompat.getColor(context, barColorScheme.barColor)

            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        BarColorScheme.BLACK -> {
            window.statusBarColor = ContextCompat.getColor(context, barColorScheme.barColor)
        }
    }
}

fun setWindowBackground(resources: Resources, window: Window) {
    // Masking keeps only the night bits, e.g. a uiMode of 0x21 (NIGHT_YES 0x20 plus TYPE_NORMAL
    // 0x01) gives 0x20. If the result is null or matches no branch, the background is left
    // unchanged.
    val currentNightMode = resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)

    when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> { // Night mode is not active, we're using the light theme
            // All three branches read the same resource id, and the resource system picks the
            // variant that fits the current configuration.
            @Suppress("DEPRECATION") val backgroundColor = resources.getColor(
                R.color.default_background_color, null
            )

            window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }
        Configuration.UI_MODE_NIGHT_YES -> { // Night mode is active, we're using dark theme
            @Suppress("DEPRECATION") val backgroundColor = resources.getColor(
                R.color.default_background_color, null
            )

            window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }
        Configuration.UI_MODE_NIGHT_UNDEFINED -> { // Night mode is undefined or not set
            @Suppress("DEPRECATION") val backgroundColor = resources.getColor(
                R.color.default_background_color, null
            )

            window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }
    }
}
