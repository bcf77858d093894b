package de.priviza.app.satellite.core.domain.channel.model

import jv.KSerializable
import kotlinx.serialization.SerialName

/**
 * Encoded as "shared" and "personal", so renaming the constants keeps the serialized form.
 */
@KSerializable
enum class PrivizaChannelType : ChannelType {
    @SerialName("shared")
    Shared,
    @SerialName("personal")
    Personal,
}
