/*
 * The asset shown on a page; DisplayableAssetSerializer, not the default sealed handling, decodes
 * it.
 */
package de.priviza.app.satellite.core.domain.carousel.model

import kotlinx.serialization.Serializable

@Serializable(DisplayableAssetSerializer::class)
sealed interface DisplayableAsset
