/*
 * Visible only inside its module; all three fields are nullable and default to null.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

@Keep
internal data class ChannelAnnouncementSettingsDto(
    val destination: String? = null,
    val enabled: Boolean? = null,
    val type: String? = null
)
