/*
 * Pairs a selected and a previous value, each nullable and defaulting to null.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

@Keep
data class AnnouncementSettingsDto(val selected: String? = null, val previous: String? = null)
