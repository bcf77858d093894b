package de.priviza.app.satellite.core.ui.showkase

import android.content.Context
import android.content.Intent

/**
 * Entry point for launching the Showkase browser.
 */
object Showkase {
    /**
     * Delegates to the generated extension, so the browser always opens with CozyComponentsModule
     * as root.
     */
    fun getIntent(context: Context): Intent =
        com.airbnb.android.showkase.models.Showkase.getBrowserIntent(context)
}
