/*
 * Serializable inline wrapper for a String id, encoded as the bare string by
 * kotlinx.serialization.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class WebUserId(
    val id: String
)
