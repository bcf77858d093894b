/*
 * Serializable inline wrapper around a call's string id.
 */
package de.priviza.app.satellite.core.domain.call.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class CallId(val id: String)
