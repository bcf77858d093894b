/*
 * Serializable flag recording whether a member belongs to a channel.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import kotlinx.serialization.Serializable

@Serializable
data class MemberToChannel(
    val membership: Boolean,
)
