/*
 * Serializable request body whose only field is the channel's name.
 */
package de.priviza.app.satellite.core.network.client.organisation.request

import kotlinx.serialization.Serializable

@Serializable
data class CreateChannelRequest(
    val name: String
)
