/*
 * A carousel as stored or sent: when decoding, only id and pages are required, and ctaUrl and name
 * default to null.
 */
package de.priviza.app.satellite.core.domain.carousel.model

import de.priviza.app.satellite.core.domain.marketing.model.LabeledCtaUrl
import kotlinx.serialization.Serializable

@Serializable
data class Carousel(
    val ctaUrl: LabeledCtaUrl? = null,
    val id: String,
    val name: String? = null,
    val pages: Map<String, CarouselPage>,
)
