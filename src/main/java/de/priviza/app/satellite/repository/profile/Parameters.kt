/*
 * Holds a profile's behaviour flags plus its announcement and ringtone strings. Every field has a
 * default, and notification is the only flag on by default.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

@Keep
data class Parameters(
    val announcementId: String = "",
    val dnd: Boolean = false,
    val notification: Boolean = true,
    val ringtone: String = "",
    val ringtoneMuted: Boolean = false,
    val announcementTriggersTranscription: Boolean = false,
    val stopAfterAnnouncement: Boolean = false,
    val rejectAll: Boolean = false,
)
