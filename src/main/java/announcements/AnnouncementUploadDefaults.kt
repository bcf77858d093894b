/*
 * Extension functions on AnnouncementUploadInteractor that forward to its own createAnnouncement
 * and updateAnnouncement, passing defaultFileName on as fileName.
 */
package announcements

import android.net.Uri

import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.ui.AnnouncementIcon

object AnnouncementUploadDefaults {
  /**
   * The call below names a fileName parameter that this extension lacks, so it resolves to the
   * interactor's member function instead of recursing; icon defaults to BOT and deviceId to null.
   */
  suspend fun AnnouncementUploadInteractor.createAnnouncement(
    defaultFileName: String,
    type: AnnouncementType,
    icon: AnnouncementIcon = AnnouncementIcon.BOT,
    uri: Uri,
    deviceId: String? = null
  ) = createAnnouncement(
    fileName = defaultFileName,
    type = type,
    icon = icon,
    uri = uri,
    deviceId = deviceId
  )

  suspend fun AnnouncementUploadInteractor.updateAnnouncement(
    defaultFileName: String,
    uri: Uri,
    deviceId: String? = null
  ) = updateAnnouncement(fileName = defaultFileName, uri = uri, deviceId = deviceId)
}
