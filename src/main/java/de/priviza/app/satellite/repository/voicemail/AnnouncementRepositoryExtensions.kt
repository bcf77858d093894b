/*
 * Builds helpers on any AnnouncementRepository that look up metadata and number new names from the
 * current userCreatedAnnouncements snapshot. They also delete cached copies found by checksum and
 * manage one temporary recording file under the app cache.
 */
package de.priviza.app.satellite.repository.voicemail

import de.priviza.app.satellite.R
import de.priviza.app.satellite.repository.CacheDirectory

import java.io.File

fun AnnouncementRepository.getAnnouncementMetaData(id: String): AnnouncementData? {
  return this.userCreatedAnnouncements.value.firstOrNull { id.equals(it.id) }
}

fun AnnouncementRepository.generateNextAnnouncementName(): String {
  var announcementName = context.getString(R.string.announcement_default_name)
  // Numbers by list size plus one, so with two existing announcements the result is the default
  // name followed by 3.
  announcementName = "$announcementName ${userCreatedAnnouncements.value.size.plus(1)}"
  return announcementName
}

/**
 * This deletes the local stored file for an announcement.
 */
fun AnnouncementRepository.deleteLocalFile(announcementId: String) {
  val announcementData = this.userCreatedAnnouncements.value.firstOrNull() { announcementId == it.id }

  // Cached files are matched by the checksum appearing in their filename, not by the announcement
  // id.
  announcementData?.let { uploadData ->
    localCacheRepository.findLocalFilesWithFilenameContaining(
      CacheDirectory.ANNOUNCEMENT,
      uploadData.checksum
    )?.let {
      for (file in it) {
        // Only existing, non-empty regular files are deleted, and the delete result is not
        // checked.
        if (file.exists() && file.isFile && file.length() > 0) {
          file.delete()
        }
      }
    }
  }
}

/**
 * Returns the local temporary file of a sound recording, or null if its directory cannot be created.
 */
fun AnnouncementRepository.getRecordingTempFile(): File? {
  val recordingDir = File(context.cacheDir, "records")
  if (!recordingDir.exists()) {
    if (!recordingDir.mkdir()) {
      logger.e("(Announcement Recording) Cannot create folder for Announcement records directory. mkdir() failed with false")
      return null
    }
  }

  return File(recordingDir, "announcement_record.m4a")
}

/**
 * Deletes the temp recording file.
 */
fun AnnouncementRepository.deleteRecordingTempFile(): Boolean {
  val tempFile = getRecordingTempFile()
  // Returns false when the folder cannot be created, the file is absent, or deletion fails.
  return tempFile?.delete() == true
}
