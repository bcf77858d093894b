/*
 * One-shot commands for the announcement list UI: two carry no data, while the open-detail and
 * delete commands name their target announcement by id.
 */
package de.priviza.app.satellite.settings.profiles

internal sealed interface ProfileAnnouncementUiCommand {
    data object StartAnnouncementWizard : ProfileAnnouncementUiCommand
    data object ShowAnnouncementLimitReachedHint : ProfileAnnouncementUiCommand
    data class OpenAnnouncementDetail(val announcementId: String) : ProfileAnnouncementUiCommand
    data class DeleteAnnouncement(val announcementId: String) : ProfileAnnouncementUiCommand
}
