/*
 * Serializable wrapper holding a phone number's SIP registration credentials.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
internal data class SatellitePhoneNumber(
    val registerDetails: SatelliteSipCredentials
)
