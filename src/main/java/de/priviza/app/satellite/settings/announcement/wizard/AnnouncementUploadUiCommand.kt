/*
 * One-shot command to the upload screen, carrying the completed announcement's id.
 */
package de.priviza.app.satellite.settings.announcement.wizard

sealed interface AnnouncementUploadUiCommand {
    data class UploadCompleted(val announcementId: String) : AnnouncementUploadUiCommand
}
