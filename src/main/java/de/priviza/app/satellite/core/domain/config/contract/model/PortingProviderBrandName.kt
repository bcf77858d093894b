/*
 * Inline wrapper for a brand-name string, serialized as the bare string.
 */
package de.priviza.app.satellite.core.domain.config.contract.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class PortingProviderBrandName(val value: String)
