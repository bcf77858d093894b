/*
 * Marker interface for UI commands; its shown variant wraps an AnnouncementUpdate.
 */
package de.priviza.app.satellite.repository.voicemail

interface AnnouncementRepositoryUiCommands {
    data class AnnouncementUpdated(val update: AnnouncementUpdate) : AnnouncementRepositoryUiCommands
}
