/*
 * Serializable inline wrapper for a String id, which kotlinx.serialization encodes as the bare
 * string.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class UserId(
    val id: String
)
