/*
 * Serializable reply to a channel-creation request: channelId and phoneNumber become null when
 * absent, but result has no default and must be present.
 */
package de.priviza.app.satellite.core.network.client.organisation.response

import kotlinx.serialization.Serializable

@Serializable
data class CreateChannelNetworkResponse(
    val channelId: String? = null,
    private val phoneNumber: String? = null,
    val result: CreateChannelNetworkResult
)
