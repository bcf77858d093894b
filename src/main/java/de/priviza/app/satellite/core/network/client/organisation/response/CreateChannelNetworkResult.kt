/*
 * Outcome codes for channel creation, serialized by their constant names.
 */
package de.priviza.app.satellite.core.network.client.organisation.response

import kotlinx.serialization.Serializable

@Serializable
enum class CreateChannelNetworkResult {
    OK,
    CHANNEL_CREATION_FAILED,
    NO_PHONE_NUMBER_LEFT,
    PENDING
}
