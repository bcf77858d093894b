/*
 * Holds the profile screen's current announcement id and ringtone, and exposes the announcement
 * repository's uiCommands as announcementWasUpdated.
 */
package de.priviza.app.satellite.settings.profiles

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository

class ProfileDataViewModel(announcementRepository: AnnouncementRepository) : ViewModel() {
    var currentAnnouncementId: String? = null
    var ringtone: RingTone? = null;


    /**
     * Clears only the ringtone; currentAnnouncementId keeps its value.
     */
    fun resetState() {
        ringtone = null;
    }

    val announcementWasUpdated = announcementRepository.uiCommands

}
