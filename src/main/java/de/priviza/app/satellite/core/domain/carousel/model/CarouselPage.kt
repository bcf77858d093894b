/*
 * A single carousel page: an index for ordering, one asset, and headline and content text held as
 * string-keyed maps.
 */
package de.priviza.app.satellite.core.domain.carousel.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselPage(
    val index: Long,
    val asset: DisplayableAsset,
    val headline: Map<String, String>,
    val contentText: Map<String, String>,
)
