/*
 * Serializable pair of an owner's id and display name.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
data class SatelliteOwner(
    val id: String,
    val displayName: String,
)
