/*
 * Pairs a list of contacts with a separate total count, serializable through
 * kotlinx.serialization.
 */
package de.priviza.app.satellite.core.domain.integrations.model.contactsclient

import kotlinx.serialization.Serializable

@Serializable
data class StreamingContactsResponse(
    val items: List<ApiContact>,
    val totalCount: Int,
)
