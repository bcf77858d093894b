/*
 * Lists the one-shot events the announcement list view model sends to its screen; navigation and
 * deletion confirmation also carry the announcement id.
 */
package de.priviza.app.satellite.settings.announcement

sealed interface AnnouncementListAction {
    data object StartAnnouncementWizard : AnnouncementListAction
    data object ShowAnnouncementLimitReachedHint : AnnouncementListAction
    data object DismissDialogs : AnnouncementListAction
    data class NavigateToAnnouncementDetail(val announcementId: String) : AnnouncementListAction
    data class DeleteAnnouncement(val announcementId: String) : AnnouncementListAction
}
