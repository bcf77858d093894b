/*
 * Serializable snapshot of a channel record, holding its type string, outgoing number, owner,
 * number set and member set.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
data class ChannelData(
    val id: String,
    val channelType: String,
    val name: String,
    val outgoingNumber: String,
    val owner: SatelliteOwner,
    val numbers: Set<SatelliteChannelNumber>,
    val members: Set<SatelliteChannelMember>,
) {
}
