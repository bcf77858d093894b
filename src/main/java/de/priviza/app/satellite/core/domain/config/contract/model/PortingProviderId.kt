/*
 * Inline wrapper for a provider id string, serialized as the bare string.
 */
package de.priviza.app.satellite.core.domain.config.contract.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class PortingProviderId(val value: String)
