/*
 * Declares suspending uploads of audio from a Uri, either creating a named, typed announcement
 * with an icon or replacing an existing one's audio by id; each returns a String.
 */
package de.priviza.app.satellite.interactor

import android.net.Uri
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.ui.AnnouncementIcon
import java.io.FileNotFoundException

interface AnnouncementUploadInteractor {
    @Throws(FileNotFoundException::class)
    suspend fun createAnnouncement(
        name: String,
        type: AnnouncementType,
        icon: AnnouncementIcon = AnnouncementIcon.BOT,
        uri: Uri,
        sourceText: String? = null,
    ): String

    /**
     * Only the id, audio and optional source text are passed here; name, type and icon are not.
     */
    @Throws(FileNotFoundException::class)
    suspend fun updateAnnouncement(
        announcementId: String,
        uri: Uri,
        sourceText: String? = null,
    ): String
}
