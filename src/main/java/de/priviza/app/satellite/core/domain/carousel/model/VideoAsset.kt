package de.priviza.app.satellite.core.domain.carousel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property image The preview image of the video asset
 * @property video Map of MediaSources for the video asset
 * @property autoPlay Whether video should autoPlay
 */
@Serializable
@SerialName("VIDEO")
data class VideoAsset(
    public val image: Map<String, asset.DisplayableAsset>? = null,
    val video: Map<String, asset.DisplayableAsset>,
    @SerialName("autoplay") val autoPlay: Boolean = false,
) : DisplayableAsset
