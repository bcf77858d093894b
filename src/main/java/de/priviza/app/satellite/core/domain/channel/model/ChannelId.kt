/*
 * Wraps a channel's string id in an inline value class that serializes as that string.
 */
package de.priviza.app.satellite.core.domain.channel.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class ChannelId(
  val id: String,
)
