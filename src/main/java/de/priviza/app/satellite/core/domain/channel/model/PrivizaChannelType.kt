/*
 * Separates shared channels from personal ones, and each value serialises as its lowercase name.
 */
package de.priviza.app.satellite.core.domain.channel.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class PrivizaChannelType : ChannelType {
    @SerialName("shared")
    Shared,
    @SerialName("personal")
    Personal,
}
