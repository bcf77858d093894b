/*
 * Serializable channel number with its active flag; both fields are required when decoding.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
data class SatelliteChannelNumber(
    val active: Boolean,
    val number: String,
)
