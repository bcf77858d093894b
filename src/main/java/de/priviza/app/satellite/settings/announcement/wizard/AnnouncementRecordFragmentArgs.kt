/*
 * Reads the record screen's optional edit id and channel id from a navigation bundle. A missing
 * key gives null, the same as the constructor defaults.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnnouncementRecordFragmentArgs(
    val announcementToEdit: String? = null,
    val channelId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnnouncementRecordFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = AnnouncementRecordFragmentArgs::class.java.classLoader

            return AnnouncementRecordFragmentArgs(
                announcementToEdit = if (bundle.containsKey("announcementToEdit")) bundle.getString("announcementToEdit") else null,
                channelId = if (bundle.containsKey("channelId")) bundle.getString("channelId") else null
            )
        }
    }
}
