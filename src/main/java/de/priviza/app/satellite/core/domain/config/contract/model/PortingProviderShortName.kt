/*
 * Inline wrapper for a short-name string, serialized as the bare string.
 */
package de.priviza.app.satellite.core.domain.config.contract.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class PortingProviderShortName(val value: String)
