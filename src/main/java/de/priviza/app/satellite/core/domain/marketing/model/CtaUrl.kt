/*
 * Serializable call-to-action target that pairs a destination kind with its URL string.
 */
package de.priviza.app.satellite.core.domain.marketing.model

import kotlinx.serialization.Serializable

@Serializable
data class CtaUrl(
    val type: CtaType,
    val url: String,
)
