/*
 * Serializable description of a downloadable channel announcement. Only path is public, while the
 * private fields still take part in decoding, equals and toString.
 */
package de.priviza.app.satellite.client.satellite.response

import kotlinx.serialization.Serializable

@Serializable
internal data class ChannelAnnouncementDownloadResponse(
    private val checksum: String,
    private val convertState: String,
    private val convertedFilePath: String,
    private val created: Int,
    private val duration: Float,
    private val icon: String,
    private val id: String,
    private val name: String,
    private val originalFilePath: String,
    val path: String,
    private val sourceText: String,
    private val type: String,
    private val waveForm: List<Float>
)
