/*
 * Declares a voicemail announcement settings source as an observable state, with calls to select
 * an announcement and to switch voicemail on or off.
 */
package de.priviza.app.satellite.repository.voicemail

import kotlinx.coroutines.flow.StateFlow

interface DefaultAnnouncementSettingsRepository {
    val announcementSettings: StateFlow<AnnouncementSettings?>

    fun selectAnnouncement(announcementId: String)
    fun setVoicemailEnabled(enabled: Boolean)
}
