/*
 * Decodes a voicemail path response carrying a url that may be null.
 */
package de.priviza.app.satellite.core.network.satellite.voicemail.response

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailServiceGetPathResponse(val url: String?)
