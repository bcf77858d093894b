/*
 * Announcement settings; both fields default to null, so either may be absent.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

@Keep
data class AnnouncementSettings(val activeAnnouncement: String? = null, val enabled: Boolean? = null)
