/*
 * Serializable record of one channel member; admin defaults to false when the field is absent
 * while decoding.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
data class SatelliteChannelMember(
    val id: String,
    val admin: Boolean = false,
    val active: Boolean,
    val displayName: String,
)
