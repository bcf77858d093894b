/*
 * Pairs each bar style with the color resource used for the bar.
 */
package de.priviza.app.satellite.ui

import androidx.annotation.ColorRes
import de.priviza.app.satellite.R

enum class BarColorScheme(@ColorRes val barColor: Int) {
    WHITE(R.color.white_two),
    BLACK(R.color.black),
    /**
     * Both transparent schemes share one color and differ only by which constant is chosen.
     */
    DARK_ON_TRANSPARENT_BACKGROUND(R.color.transparent),
    LIGHT_ON_TRANSPARENT_BACKGROUND(R.color.transparent)
}
