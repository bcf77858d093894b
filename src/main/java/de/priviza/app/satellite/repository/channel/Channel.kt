package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

/**
 * One channel node under data/<channelId> as the channel database stores it. Members and numbers
 * are keyed by user id and phone number; every field has a default, so a partial node still parses.
 */
@Keep
@Serializable
data class Channel(
    val id: String = "",
    val name: String = "",
    val channelType: String = "",
    val owner: Owner = Owner(),
    val members: Map<String, Member> = emptyMap(),
    val numbers: Map<String, Number> = emptyMap(),
)
