/*
 * Holds a user's boolean feature flags in one serializable data class.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.Serializable

/**
 * Each flag defaults to false, so decoding data that omits it sets it off instead of failing.
 */
@Serializable
data class SatelliteFirebaseUserFeatureToggles(
    val androidBeta: Boolean = false,
    val advancedSettings: Boolean = false,
    val hasNewSettings: Boolean = false,
    val smsAlpha: Boolean = false,
    val channelsClosedBeta: Boolean = false,
    val androidLegacyTelephony: Boolean = false,
    val giftNewsletterRingtone: Boolean = false,
    val integrations: Boolean = false,
)
