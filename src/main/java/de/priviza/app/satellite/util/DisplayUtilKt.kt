/*
 * Converts dp to pixels by the density scale. For example, 10 dp at 320 dpi gives 20 px.
 */
package de.priviza.app.satellite.util

import android.content.Context
import android.util.DisplayMetrics

fun Context.convertDpToPixel(dp: Float): Float {
    return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}
