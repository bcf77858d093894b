package de.priviza.app.satellite.settings.announcement

import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.ui.AnnouncementIcon

/**
 * Maps AnnouncementData for the detail screen; the icon is resolved through
 * AnnouncementIcon.valueOfOrBot instead of being copied directly.
 */
fun AnnouncementData.toDetailViewData() =
    AnnouncementDetailViewData(
        id = id,
        name = name,
        icon = AnnouncementIcon.valueOfOrBot(icon),
        waveform = waveForm,
        type = type,
    )
