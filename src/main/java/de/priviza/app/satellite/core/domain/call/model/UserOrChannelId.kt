/*
 * Inline wrapper for an id that may denote a user or a channel.
 */
package de.priviza.app.satellite.core.domain.call.model

import kotlin.jvm.JvmInline

@JvmInline
value class UserOrChannelId(
    val id: String,
)
