/*
 * Reads the file upload screen's optional edit id and channel id from a navigation bundle. A
 * missing key gives null, matching the constructor defaults. The bundle's class loader is set
 * before reading.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnnouncementUploadAudioFileFragmentArgs(
    val announcementToEdit: String? = null,
    val channelId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnnouncementUploadAudioFileFragmentArgs {
            bundle.classLoader = AnnouncementUploadAudioFileFragmentArgs::class.java.classLoader

            return AnnouncementUploadAudioFileFragmentArgs(
                announcementToEdit = if (bundle.containsKey("announcementToEdit")) bundle.getString("announcementToEdit") else null,
                channelId = if (bundle.containsKey("channelId")) bundle.getString("channelId") else null
            )
        }
    }
}
