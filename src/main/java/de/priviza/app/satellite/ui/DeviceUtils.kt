package de.priviza.app.satellite.ui

import android.content.Context

object DeviceUtils {
    /**
     * Tablets are devices whose smallest screen side is at least 600 dp.
     */
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    private const val TABLET_MIN_WIDTH_DP = 600
}
