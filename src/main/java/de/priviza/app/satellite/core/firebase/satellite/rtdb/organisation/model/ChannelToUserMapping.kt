/*
 * Serializable record that links a channel id to its user mapping.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.ChannelId

import kotlinx.serialization.Serializable

@Serializable
data class ChannelToUserMapping(
    val channelId: ChannelId,
    val channelMapping: ChannelMapping
)
