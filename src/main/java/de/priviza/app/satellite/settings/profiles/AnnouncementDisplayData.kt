/*
 * Holds one announcement's display name and flags; the disabled flag and id default to null when
 * omitted.
 */
package de.priviza.app.satellite.settings.profiles

data class AnnouncementDisplayData(
  val name: String,
  val isUserAnnouncement: Boolean = false,
  val isAnnouncementDisabled: Boolean? = null,
  val announcementId: String? = null
)
