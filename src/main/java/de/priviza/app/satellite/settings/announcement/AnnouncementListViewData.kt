/*
 * Holds the fields shown per row in the announcement list, filled from repository records by
 * toListViewData.
 */
package de.priviza.app.satellite.settings.announcement

import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.ui.AnnouncementIcon

data class AnnouncementListViewData(
    val id: String,
    val name: String,
    val icon: AnnouncementIcon,
    val type: AnnouncementType,
)
