/*
 * The image form of an asset, chosen by the "IMAGE" key, which keeps its images in a string-keyed
 * map.
 */
package de.priviza.app.satellite.core.domain.carousel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "IMAGE")
data class ImageAsset(val image: Map<String, asset.DisplayableAsset>) : DisplayableAsset
