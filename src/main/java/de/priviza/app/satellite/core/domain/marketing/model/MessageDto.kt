/*
 * Serializable envelope that pairs a MarketingMessage body with its id, tracking id, message type
 * and creation instant.
 */
package de.priviza.app.satellite.core.domain.marketing.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all of them.
 */
@Serializable
data class MessageDto(
    val id: String,
    val body: MarketingMessage,
    val trackingId: String,
    val type: MessageType,
    @Serializable(with = UnixInstantSerializer::class)
    val createdAt: Instant,
)
