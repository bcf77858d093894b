package asset

import kotlinx.serialization.Serializable

/**
 * An image address with an optional alternative for the other theme (see compose.asset.resolve).
 */
@Serializable
data class DisplayableAsset(
    val primary: String,
    val alternative: String? = null,
)
