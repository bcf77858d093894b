package text.spans

import kotlin.PublishedApi

/**
 * Marker class annotated with [PublishedApi].
 */
@PublishedApi
internal class PublishedMarker
