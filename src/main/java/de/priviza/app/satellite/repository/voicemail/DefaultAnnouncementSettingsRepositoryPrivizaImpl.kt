/*
 * Implements the settings repository with no backing data. Each read of announcementSettings
 * builds a new flow that holds null, and both write calls return without doing anything.
 */
package de.priviza.app.satellite.repository.voicemail

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultAnnouncementSettingsRepositoryPrivizaImpl :
    DefaultAnnouncementSettingsRepository {

    override val announcementSettings: StateFlow<AnnouncementSettings?>
        get() = MutableStateFlow(null).asStateFlow()

    override fun selectAnnouncement(announcementId: String) = Unit

    override fun setVoicemailEnabled(enabled: Boolean) = Unit
}
