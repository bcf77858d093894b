/*
 * Pairs a string-keyed label map with the CtaUrl it leads to.
 */
package de.priviza.app.satellite.core.domain.marketing.model

import kotlinx.serialization.Serializable

@Serializable
data class LabeledCtaUrl(
    val label: Map<String, String>,
    val destination: CtaUrl,
)
