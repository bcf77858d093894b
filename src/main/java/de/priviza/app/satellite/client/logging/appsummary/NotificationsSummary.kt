/*
 * Reports for the Notifications section whether the app may post notifications, whether it may use
 * full-screen intents where the platform has that check, and each notification channel's
 * importance.
 */
package de.priviza.app.satellite.client.logging.appsummary

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class NotificationsSummary(
    private val context: Context,
) : AppSummarySection {
    override val title: String = "Notifications"

    override val values: Map<String, String>
        get() {
            val notificationManager = NotificationManagerCompat.from(context)
            // buildMap keeps insertion order, so the enabled flag comes first and the channels
            // follow in the order they are returned.
            return buildMap {
                put("Notifications-Enabled", notificationManager.areNotificationsEnabled().toString())
                // canUseFullScreenIntent exists from API 34 on; on older versions the key is
                // absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val systemNotificationManager = context.getSystemService(NotificationManager::class.java)
                    // If the system service is null, the value reads null, because toString on a
                    // null receiver gives that text.
                    put("Full-Screen-Intent", systemNotificationManager?.canUseFullScreenIntent().toString())
                }
                // The importance of each channel, e.g. "Channel-satellite_missed_call: 3"
                notificationManager.notificationChannelsCompat.forEach { channel ->
                    put("Channel-${channel.id}", channel.importance.toString())
                }
            }
        }
}
