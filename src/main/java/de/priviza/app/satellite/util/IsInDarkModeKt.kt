/*
 * Reports whether the context's resources are in night mode by masking the night bits of the UI
 * mode.
 */
package de.priviza.app.satellite.util

import android.content.Context
import android.content.res.Configuration

@Deprecated("isInDarkMode is deprecated")
@Suppress("DEPRECATION")
fun Context.isInDarkMode(): Boolean {
    val currentNightMode =
        resources?.configuration?.let { it.uiMode and Configuration.UI_MODE_NIGHT_MASK }

    // Null resources or a null configuration count as not dark.
    return currentNightMode != null && currentNightMode == Configuration.UI_MODE_NIGHT_YES
}
