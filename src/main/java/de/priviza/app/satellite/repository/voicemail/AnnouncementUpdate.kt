/*
 * Pairs an old and a new announcement id; neither can be null.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

@Keep
data class AnnouncementUpdate(
    val oldAnnouncementId: String = "",
    val newAnnouncementId: String = ""
)
