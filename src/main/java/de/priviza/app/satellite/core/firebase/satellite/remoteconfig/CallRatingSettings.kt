/*
 * Plain serializable record of call rating settings: an on/off flag plus daily and weekly rating
 * caps.
 */
package de.priviza.app.satellite.core.firebase.satellite.remoteconfig

import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization fails to decode input that lacks any of them.
 */
@Serializable
data class CallRatingSettings(
    val enabled: Boolean,
    val maxNumberOfRatingsPerDay: Int,
    val maxNumberOfRatingsPerWeek: Int,
)
