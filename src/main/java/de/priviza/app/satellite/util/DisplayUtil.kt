/*
 * Converts dp to pixels for a Context by scaling with the screen density relative to the default
 * 160 dpi.
 */
package de.priviza.app.satellite.util

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtil {
    fun Context.convertDpToPixel(dp: Float): Float {
        val dm: DisplayMetrics = resources.getDisplayMetrics()
        // Example: 8 dp at 480 dpi gives 8 * (480 / 160) = 24 px.
        return dp * (dm.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
