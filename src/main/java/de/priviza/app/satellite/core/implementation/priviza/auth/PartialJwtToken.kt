package de.priviza.app.satellite.core.implementation.priviza.auth

import de.priviza.app.satellite.core.domain.marketing.model.UnixTimestampInSecondsInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The content of a JWT token often contains lots of additional properties which
 * are irrelevant to us on the client side. Here we only try to read the expiry
 * date from the token.
 */
@Serializable
@JsonIgnoreUnknownKeys
internal data class PartialJwtToken(
    @SerialName("exp")
    @Serializable(with = UnixTimestampInSecondsInstantSerializer::class)
    val expiryDate: Instant,
)
