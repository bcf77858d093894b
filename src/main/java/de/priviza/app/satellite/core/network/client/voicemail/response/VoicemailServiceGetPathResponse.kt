/*
 * Serializable reply to a voicemail path request; url may be null.
 */
package de.priviza.app.satellite.core.network.client.voicemail.response

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailServiceGetPathResponse(
    val url: String?
)
