/*
 * Serializable holder for one string id, encoded and decoded by kotlinx.serialization.
 */
package de.priviza.app.satellite.client.satellite.response

import kotlinx.serialization.Serializable

@Serializable
data class ChannelAnnouncementUploadResponse(
    val id: String,
)
