package de.priviza.app.satellite.settings.announcement

import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.ui.AnnouncementIcon

/**
 * Same mapping as toDetailViewData without the waveform; the icon also goes through valueOfOrBot.
 */
fun AnnouncementData.toListViewData() =
    AnnouncementListViewData(
        id = id,
        name = name,
        type = type,
        icon = AnnouncementIcon.valueOfOrBot(icon),
    )
