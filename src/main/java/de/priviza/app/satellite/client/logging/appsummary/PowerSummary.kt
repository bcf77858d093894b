/*
 * Reports for the Power section whether power save mode is on and whether the app is exempt from
 * battery optimizations. From API 28 on, it also reports whether background work is restricted.
 */
package de.priviza.app.satellite.client.logging.appsummary

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.PowerManager

class PowerSummary(
    private val context: Context,
) : AppSummarySection {
    override val title: String = "Power"

    override val values: Map<String, String>
        get() {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            return buildMap {
                // A missing service gives the text null instead of true or false, because toString
                // is called on the nullable result.
                put("Power-Save-Mode", powerManager?.isPowerSaveMode.toString())
                put("Ignoring-Battery-Optimizations", powerManager?.isIgnoringBatteryOptimizations(context.packageName).toString())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    put("Background-Restricted", activityManager?.isBackgroundRestricted.toString())
                }
            }
        }
}
