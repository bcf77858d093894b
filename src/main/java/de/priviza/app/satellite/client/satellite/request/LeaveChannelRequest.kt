/*
 * Serializable body for the leave call, carrying the channel ID.
 */
package de.priviza.app.satellite.client.satellite.request

import kotlinx.serialization.Serializable

@Serializable
internal data class LeaveChannelRequest(
    private val channelId: String
)
