/*
 * Picks which concrete asset serializer decodes an element, from the string key that the
 * TypedPolymorphicSerializer base passes to selectDeserializer.
 */
package de.priviza.app.satellite.core.domain.carousel.model

import kotlinx.serialization.DeserializationStrategy
import serialization.TypedPolymorphicSerializer

object DisplayableAssetSerializer :
    TypedPolymorphicSerializer<DisplayableAsset, String>(DisplayableAsset::class) {

    /** Picks the asset serializer by the asset's type name. */
    override fun selectDeserializer(element: String): DeserializationStrategy<DisplayableAsset> = when (element) {
        "IMAGE" -> ImageAsset.serializer()
        "VIDEO" -> VideoAsset.serializer()
        else -> throw IllegalArgumentException("Unknown Carousel page type $element")
    }
}
