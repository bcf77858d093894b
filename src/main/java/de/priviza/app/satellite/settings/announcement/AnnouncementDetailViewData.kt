/*
 * Holds the fields the announcement detail screen shows for one announcement, filled from a
 * repository record by toDetailViewData.
 */
package de.priviza.app.satellite.settings.announcement

import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.ui.AnnouncementIcon

data class AnnouncementDetailViewData(
    val id: String,
    val name: String,
    val icon: AnnouncementIcon,
    val type: AnnouncementType,
    val waveform: List<Float>,
)
