/*
 * Serializable SIP user and password pair used for registration.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
internal data class SatelliteSipCredentials(
    val user: String,
    val password: String
)
