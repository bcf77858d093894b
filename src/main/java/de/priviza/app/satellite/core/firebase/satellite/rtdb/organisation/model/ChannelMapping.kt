/*
 * Serializable record pairing a user id with a string-to-string map.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model

import de.priviza.app.satellite.core.domain.user.model.UserId

import kotlinx.serialization.Serializable

@Serializable
data class ChannelMapping(
    val userId: UserId,
    val map: Map<String, String>
)
